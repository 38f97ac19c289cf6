package binder

import android.widget.TextView
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.common.string
import dialog.CustomDialog

/** Fills the storage permission dialog's message: why the app asks for a folder. */
class PermissionMessageBinder : CustomDialog.OnBindListener {
    override fun bind(tv: TextView) {
        // The text is read from resources each time the dialog binds, not once at construction.
        tv.text = R.string.permission_folder_message.string()
    }
}
