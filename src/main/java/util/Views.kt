package util

import android.view.View

/** Shows the view, or hides it as GONE ([gone]) or INVISIBLE. */
fun View.setVisible(visible: Boolean, gone: Boolean = true) {
    visibility = if (visible) View.VISIBLE else if (gone) View.GONE else View.INVISIBLE
}
