/*
 * Runnable that opens a downloaded document in DocumentPreviewActivity: the reader view receives
 * the extras, QbSdk opens the file at filePath with empty params, and the tip text is hidden
 * whichever way the open goes.
 */
package document.preview

import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import util.setVisible
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.ui.document.DocumentPreviewActivity
import com.tencent.smtt.sdk.QbSdk
import java.util.HashMap

/**
 * 文档打开任务
 */
class DocumentOpenTask(private val activity: DocumentPreviewActivity,
                       private val extras: Bundle?,
                       private val filePath: String) : Runnable {
    override fun run() {
        activity.readerView?.openFile(extras)
        QbSdk.forceSysWebView()
        val params = HashMap<String, String>()
        QbSdk.getMiniQBVersion(activity)
        val openResult = QbSdk.openFileReader(activity, filePath, params, OpenFileCallback())
        val tipView = activity.findViewById<TextView>(R.id.tv_tip)
        tipView.setVisible(false)
        // Only a result of -1 counts as a failure, and the user then sees a long toast.
        if (openResult == -1) {
            Toast.makeText(activity, R.string.open_file_failed, Toast.LENGTH_LONG).show()
        }
    }
}
