/*
 * Abstract view group that supplies a stroke paint for drawing a divider at the medium divider
 * thickness. The color is read from the dialog's context on every getDividerPaint call, so dialog
 * must be set first or the lateinit access throws. Setting drawDivider invalidates the view so it
 * redraws.
 */
package app.widget

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.ViewGroup

import androidx.annotation.RestrictTo
import androidx.core.content.ContextCompat.getColor

import com.ralvovio.unipaper.R

import dialogs.HostDialog

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal abstract class DividerLayout(
        context: Context,
        attrs: AttributeSet?
) : ViewGroup(context, attrs) {
    lateinit var dialog: HostDialog

    private val dividerPaint = Paint()

    private val dividerColor: Int
        get() {
            return getColor(dialog.context, R.color.colorOutlineDraft)
        }

    val dividerHeight = context.resources.getDimensionPixelSize(R.dimen.medium_divider_height)

    var drawDivider = false
        set(value) {
            field = value
            invalidate()
        }

    init {
        // ViewGroups skip their own drawing by default; this turns it back on.
        setWillNotDraw(false)
        dividerPaint.style = Paint.Style.STROKE
        dividerPaint.strokeWidth = context.resources.getDimension(R.dimen.medium_divider_height)
        dividerPaint.isAntiAlias = true
    }

    fun getDividerPaint(): Paint {
        dividerPaint.color = dividerColor
        return dividerPaint
    }
}
