/*
 * Extension on any View that turns a dimension resource into whole pixels with
 * getDimensionPixelSize from its context's resources.
 */
package app.util

import android.view.View
import androidx.annotation.DimenRes
import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object DimensionUtils {
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun <T : View> T.dimenPx(@DimenRes dimenRes: Int): Int {
        return this.context.resources.getDimensionPixelSize(dimenRes)
    }
}
