/*
 * Shows a loading dialog with a changeable description; the message setters write the text view,
 * and the show variants also display the dialog.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import androidx.annotation.StringRes
import com.ralvovio.unipaper.R

/**
 * 加载框
 */
class LoadingDialog(context: Context) : Dialog(context, R.style.LoadingDialog) {

    init {
        setContentView(R.layout.dialog_loading)
    }

    /**
     * Updates the text without showing, for a dialog already visible or shown later.
     */
    fun setMessageRes(@StringRes res: Int) {
        val message = context.getString(res)
        findViewById<TextView>(R.id.tv_loading_desc).text = message
    }

    fun showMessageRes(@StringRes res: Int) {
        val message = context.getString(res)
        showMessage(message)
    }

    fun showMessage(message: String) {
        findViewById<TextView>(R.id.tv_loading_desc).text = message
        show()
    }
}
