package update

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.model.UpdateInfoBean

/** Offers a new version of the app: its title and notes, and a button that installs or downloads it. */
class UpdateDialog(activity: Activity, private val listener: DownloadListener) {
    var updateInfo: UpdateInfoBean? = null
    val binding = Binding(Dialog(activity, R.style.AlertDialog).apply { setContentView(R.layout.dialog_update) })

    fun show() {
        val bean = updateInfo ?: return
        binding.title.text = bean.updateTitle
        binding.content.text = bean.updateDesc
        // A forced update can't be put off.
        binding.close.visibility = if (bean.isForceUpdate) View.GONE else View.VISIBLE
        binding.dialog.setCancelable(!bean.isForceUpdate)
        binding.close.setOnClickListener { binding.dialog.dismiss() }
        binding.update.setOnClickListener {
            if (bean.isUpdateInLocal) listener.install(bean) else listener.download(bean)
            if (!bean.isForceUpdate) binding.dialog.dismiss()
        }
        binding.dialog.show()
    }

    class Binding(val dialog: Dialog) {
        val title: TextView = dialog.findViewById(R.id.update_title_text)!!
        val content: TextView = dialog.findViewById(R.id.update_content_text)!!
        val close: View = dialog.findViewById(R.id.update_close_icon)!!
        val update: View = dialog.findViewById(R.id.update_update_button)!!
    }

    interface DownloadListener {
        fun install(bean: UpdateInfoBean?)
        fun download(bean: UpdateInfoBean?)
    }
}
