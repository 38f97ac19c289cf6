/*
 * Runs the supplied go-to-next callback when invoked, ignoring the image view.
 */
package app.view

import android.widget.ImageView

class NextImageAction(
    private val onGoToNext: () -> Unit
) : (ImageView) -> Unit {
    override fun invoke(view: ImageView) {
        onGoToNext()
    }
}
