/*
 * On click, shows the storage permission dialog, and when its callback fires, opens the system
 * folder picker at a start folder chosen by the fragment's requestCode. Each of the three known
 * codes has its own initial document URI. The same code is passed to startActivityForResult, so
 * the result comes back under that code.
 */
package app.storage.access

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.provider.DocumentsContract
import android.view.View

class StorageAccessClickListener(private val fragment: FileFragment) : View.OnClickListener {

    /**
     * The suppression is for the lint check that suggests KTX extensions, such as toUri in place
     * of Uri.parse below.
     */
    @SuppressLint("UseKtx")
    override fun onClick(v: View?) {
        val activity = fragment.requireActivity()

        // A new dialog helper is made on every click, so its cached dialogs last only for this
        // click.
        val permissionDialog = StoragePermissionDialog(activity)

        permissionDialog.showPermissionDialog(
            object : StoragePermissionDialog.Callback {
                override fun onPermissionGranted() {
                    // Any requestCode other than 666, 888 or 999 matches no branch, and the
                    // callback returns without opening a picker.
                    when (fragment.requestCode) {
                        666 -> {
                            try {
                                //qq文件
                                val uri = Uri.parse("content://com.android.externalstorage.documents/document/primary%3AAndroid%2Fdata%2Fcom.tencent.mobileqq%2Fcache")
                                val tree = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
                                // The initial URI is only a hint to the picker; the user can still
                                // move to and pick another tree.
                                tree.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri) //指定起始路径
                                // These flags request read, write and persistable access for the
                                // tree the user picks.
                                tree.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
                                // The result reaches the activity's onActivityResult, not the
                                // fragment's. If the fragment is detached, the !! throws and the
                                // catch below handles it.
                                fragment.activity!!.startActivityForResult(tree, 666)
                            } catch (e: Exception) {
                                // Failures such as no app handling the intent are only logged, and
                                // nothing is shown to the user.
                                e.printStackTrace()
                            }
                        }
                        888 -> {
                            try {
                                // 微信文件
                                val uri = Uri.parse("content://com.android.externalstorage.documents/document/primary%3AAndroid%2Fdata%2Fcom.tencent.mm%2FMicroMsg%2FDownload")
                                val tree = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
                                tree.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri) //指定起始路径
                                tree.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
                                fragment.activity!!.startActivityForResult(tree, 888)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        999 -> {
                            try {
                                //wps文件
                                val uri = Uri.parse("content://com.android.externalstorage.documents/document/primary%3AAndroid%2Fdata%2Fcn.wps.moffice_eng")
                                val tree = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
                                tree.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri) //指定起始路径
                                tree.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
                                fragment.activity!!.startActivityForResult(tree, 999)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        )

    }

}
