/*
 * Adds storage-permission handling to activities built on BaseActivity2. Platform permission
 * results are routed into EasyPermissions, which then calls onPermissionsGranted or
 * onPermissionsDenied on this activity. requestStoragePermissions reports an immediate grant,
 * shows a rationale first, or asks the system directly. Any denial opens a dialog that leads to
 * the app's settings screen.
 */
package app.base

import android.Manifest
import android.content.pm.PackageManager
import android.text.TextUtils
import com.ralvovio.unipaper.R
import pub.devrel.easypermissions.helper.PermissionHelper
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.AppSettingsDialog

abstract class PermissionActivity<VM : SafeViewModel> : BaseActivity2<VM>(), EasyPermissions.PermissionCallbacks {

  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)

    // EasyPermissions splits the results into granted and denied lists and calls the matching
    // callbacks below.
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
  }

  override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
    val rationale = getString(R.string.permission_setting_open_app_setting)
    val title = getString(R.string.btn_ok_setting)
    val positiveButton = getString(R.string.ok)
    val negativeButton = getString(R.string.cancel)

    // Each label falls back to a default string when its resource is empty. For example, an empty
    // btn_ok_setting makes the title come from title_settings_dialog.
    AppSettingsDialog.Builder(this)
            .setTitle(if (TextUtils.isEmpty(title)) getString(R.string.title_settings_dialog) else title)
            .setRationale(if (TextUtils.isEmpty(rationale)) getString(R.string.permission_setting_request_permission) else rationale)
            .setPositiveButton(if (TextUtils.isEmpty(positiveButton)) getString(android.R.string.ok) else positiveButton)
            .setNegativeButton(if (TextUtils.isEmpty(negativeButton)) getString(android.R.string.cancel) else negativeButton)
            .build().show()
  }

  /**
   * Does nothing here. Being an override, it stays open for subclasses to act on a grant.
   */
  override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {

  }

  fun requestStoragePermissions() {
    val rationale = getString(R.string.permission_storage_tip)
    val perms = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    val helper = PermissionHelper.newInstance(this)
    val message = rationale ?: helper.context.getString(R.string.rationale_ask)
    val positiveButton = helper.context.getString(android.R.string.ok)
    val negativeButton = helper.context.getString(android.R.string.cancel)

    if (EasyPermissions.hasPermissions(helper.context, *perms)) {
      // Already granted: report every permission as granted right away
      val grantResults = IntArray(perms.size) { PackageManager.PERMISSION_GRANTED }
      // Because a synthetic all-granted result goes through the same path, callers get
      // onPermissionsGranted with RC_STORAGE whether or not any dialog was shown.
      EasyPermissions.onRequestPermissionsResult(RC_STORAGE, perms, grantResults, helper.host)
      return
    }
    // A rationale is shown first if the system reports one is due for either permission, as it
    // does after an earlier refusal. Otherwise the system prompt appears at once.
    if (perms.any { helper.shouldShowRequestPermissionRationale(it) }) {
      helper.showRequestPermissionRationale(message, positiveButton, negativeButton, -1, RC_STORAGE, *perms)
    } else {
      helper.directRequestPermissions(RC_STORAGE, *perms)
    }
  }

  companion object {
    private const val RC_STORAGE = 0x2b
  }
}
