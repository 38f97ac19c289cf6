package app.storage.access

import android.app.Activity
import android.view.View
import com.ralvovio.unipaper.R
import dialog.AlertDialog
import com.ralvovio.unipaper.ui.reduce.NoOpClickListener

/** The tips bar's "ask the sender": tells how to have a document sent again so that it can be found, and closes the bar. */
class DocumentTipsClickListener(private val activity: Activity, private val tipsView: View) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The bar closes before the dialog opens, and the dialog's OK only dismisses the dialog.
        tipsView.visibility = View.GONE
        AlertDialog.Builder(activity)
            .setTitleRes(R.string.warm_tips)
            .setMessageRes(R.string.doc_tips_chat_to_sender)
            .setPositiveButtonRes(R.string.ok, NoOpClickListener)
            .show()
    }
}
