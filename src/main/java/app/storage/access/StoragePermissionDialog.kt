/*
 * Owns two lazily built dialogs for one activity: a non-cancelable permission prompt, and the tips
 * dialog that DialogConfirmListener stores into infoDialog. Each is built on first need, then only
 * reshown or hidden.
 */
package app.storage.access

import android.app.Activity
import binder.PermissionMessageBinder
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.common.string
import dialog.AlertDialog
import dialog.CustomDialog

class StoragePermissionDialog(val activity: Activity) {

    var infoDialog: AlertDialog? = null
    var dialog: CustomDialog? = null

    interface Callback {
        fun onPermissionGranted()
    }
    
    fun showPermissionDialog(permissionCallback: Callback) {
        // Built only on the first call; later calls reuse it, with the listeners and callback from
        // that first call.
        if (null == dialog) {
            CustomDialog.Builder(activity).apply { params.apply {
                cancelable = false
                viewBinder = PermissionMessageBinder()
                title = R.string.permission_not_allowed.string()
                imageRes = R.drawable.file_security_permission
                positiveText = R.string.setting.string()
                // Settings goes to PermissionGrantListener, and cancel goes to
                // DialogConfirmListener, which swaps in the tips dialog.
                positiveListener = PermissionGrantListener(this@StoragePermissionDialog, permissionCallback)
                negativeText = R.string.cancel.string()
                negativeListener = DialogConfirmListener(this@StoragePermissionDialog, permissionCallback)
            }
            }.also {
                dialog = it.create()
            }
        }

        dialog?.run {
            if (!isShowing) show()
        }
    }
    
    fun hideInfoDialog() {
        if (null != infoDialog && infoDialog?.isShowing == true) {
            // hide keeps the dialog object, so the null checks above reuse it instead of building
            // another.
            infoDialog?.hide()
        }
    }
    
    fun hideDialog() {
        if (null != dialog && dialog?.isShowing == true) {
            dialog?.hide()
        }
    }
    
}
