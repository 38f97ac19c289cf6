package app.storage.access

import android.view.View

/** Closes the file list's tips bar. */
class DocumentTipsDismissListener(private val tipsView: View) : View.OnClickListener {
    override fun onClick(v: View?) {
        // GONE, not INVISIBLE, so the bar also gives up its space in the layout.
        tipsView.visibility = View.GONE
    }
}
