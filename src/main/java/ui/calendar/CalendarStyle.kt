package ui.calendar

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.Typeface
import androidx.navigation.ui.R
import app.util.getColor

/**
 * 日历控件的通用样式.
 */
class CalendarStyle constructor(val context: Context, array: TypedArray,
                                val normalFont: Typeface, val minMaxController: MinMaxController)
{
    /**
     * Accent color, falling back to the theme's colorAccent.
     */
    val accentColor = array.getColor(5) {
        // The R class here is androidx.navigation.ui.R, so colorAccent is resolved from that
        // class's attribute.
        resolveColor(context, R.attr.colorAccent) }

    /**
     * Secondary color, falling back to the theme's secondary text color at 30% alpha.
     */
    val secondaryColor = array.getColor(1) {
        with(resolveColor(context, android.R.attr.textColorSecondary)) {
            // Alpha is (255 * 0.3F).toInt() = 76. Red, green and blue come from the theme color.
            Color.argb((255 * 0.3F).toInt(), Color.red(this), Color.green(this), Color.blue(this))
        }
    }

    private companion object
}
