package app.storage.access

import android.content.DialogInterface

/** The permission dialog's "Settings": closes the dialog and goes on to the folder picker. */
class PermissionGrantListener(
    private val owner: StoragePermissionDialog,
    private val callback: StoragePermissionDialog.Callback
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The dialog is hidden before the callback, so the folder picker opens without it on top.
        owner.hideDialog()
        callback.onPermissionGranted()
    }
}
