/*
 * Hands a tapped document back as the activity result, carrying its URI and name, then finishes
 * the host activity.
 */
package app.storage.access

import android.app.Activity
import android.content.Intent
import androidx.documentfile.provider.DocumentFile
import com.ralvovio.unipaper.ui.filelist.FileListHolder

class DocumentPickResultListener(private val fragment: FileFragment) : FileListHolder.OnFileClickListener {
    override fun onFileClick(file: DocumentFile) {
        val intent = Intent().apply {
            // The tapped document's own URI, which the caller opens.
            putExtra("DOCUMENT_URI", file.uri)
            putExtra("DOCUMENT_NAME", file.name)
        }
        // Both calls do nothing once the fragment is detached and activity is null.
        fragment.activity?.setResult(Activity.RESULT_OK, intent)
        fragment.activity?.finish()
    }
}
