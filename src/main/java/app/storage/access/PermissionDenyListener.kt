package app.storage.access

import android.app.Activity
import android.content.DialogInterface

/** Without the storage permission the file list has nothing to show: its only button leaves the screen. */
class PermissionDenyListener(private val activity: Activity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Any button finishes the whole activity, not just the dialog.
        activity.finish()
    }
}
