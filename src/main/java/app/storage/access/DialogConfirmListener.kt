/*
 * Replaces the permission dialog with a non-cancelable tips dialog. The tips dialog is built once
 * and cached in the owner's infoDialog, so later clicks reuse it. Its settings button forwards to
 * the callback, and its back button only hides it.
 */
package app.storage.access

import android.content.DialogInterface
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.common.string
import dialog.AlertDialog

/**
 * Hides the permission dialog and shows the storage tips dialog instead.
 */
class DialogConfirmListener(
    private val owner: StoragePermissionDialog,
    private val callback: StoragePermissionDialog.Callback
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The permission dialog is hidden first so the tips dialog does not appear on top of it.
        owner.hideDialog()
        if (null == owner.infoDialog) {
            val info = R.string.permission_storage_tips.string()
            val granted = R.string.granted.string()
            // The granted label is substituted into the tips text with String.format.
            val message = String.format(info, granted)
            AlertDialog.Builder(owner.activity).apply {
                params.cancelable = false
                setMessage(message)
                setNegativeButtonRes(R.string.go_to_setting) { _, _ ->
                    callback.onPermissionGranted()
                }
                setPositiveButtonRes(R.string.back) { _, _ ->
                    owner.hideInfoDialog()
                }
            }.also {
                owner.infoDialog = it.create()
            }
        }
        owner.infoDialog?.run {
            // The isShowing guard stops show from being called on a dialog that is already
            // visible.
            if (!isShowing) show()
        }
    }
}
