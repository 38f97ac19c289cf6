/*
 * Copies an input stream into a file in the view model's documents directory, then starts the
 * upload. The disk work runs on the IO dispatcher and is wrapped so that any exception becomes a
 * plain false result, which picks the error UI.
 */
package app.upload

import android.util.Log
import com.ralvovio.unipaper.App
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.common.string
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveFileAction(
    private val viewModel: PaperUploadViewModel,
    private val fileName: String,
    private val inputStream: InputStream?
) {
    suspend fun save() {
        // The loading state is shown before the switch to IO, so it appears while the copy runs.
        viewModel.updateUi(R.string.loading_save_file.string(), true, showMsg = null,false)
        val save = withContext(Dispatchers.IO){
            var success = false
            try {
                // keep only CJK characters, letters, digits and common punctuation
                viewModel.fileName = "${fileName.replace("[^\\u4e00-\\u9fa5A-Za-z0-9~·`!！@#￥\$%^……&*（()）\\-——_=+【\\[\\]】｛{}｝|、\\\\；;：:‘'“”\"，,《<。.》>/？?]".toRegex(),"")}"
                // Whitespace is stripped after filtering, so the stored name contains no spaces.
                viewModel.fileName = viewModel.fileName!!.replace("\\s".toRegex(),"")
                viewModel.toastMessage.postValue(viewModel.fileName)
                Log.d("PaperUploadVM","save file name = ${viewModel.fileName}")

                // The path is joined by plain concatenation, with no separator added between
                // directory and name.
                val f = File(viewModel.documentsDir + viewModel.fileName)
                // This rejects names that resolve outside documentsDir once canonicalised.
                if (!isInside(viewModel.documentsDir, f)) throw IOException("Invalid file name")
                if (f.exists()) f.delete()
                f.createNewFile()
                FileOutputStream(f).use { fileOutStream ->
                    val buffer = ByteArray(8192)
                    var read: Int
                    // read returns -1 at end of stream. A null inputStream makes the !! throw,
                    // which the catch below turns into a false result.
                    while (inputStream?.read(buffer).also { read = it!! } != -1) fileOutStream.write(buffer, 0, read)
                }
                success = true
                success
            } catch (e: Exception) {
                // Any failure, including creating or writing the file, yields false rather than
                // propagating.
                success
            }
        }
        if (save) {
            viewModel.updateUi(null, false, showMsg = null,true)
            viewModel.uploadFile()

        }
        else {
            viewModel.updateUi(
                null,
                false,
                showMsg = App.CONTEXT.getString(R.string.up_gold_msg),
                false
            )
        }
    }

    private fun isInside(dir: String, file: File): Boolean {
        // Example: dir "/a/docs" gives base "/a/docs/", so "/a/docs2/x" does not match. An empty
        // dir means the current directory.
        val base = File(dir.ifEmpty { "." }).canonicalPath.trimEnd(File.separatorChar) + File.separator
        return file.canonicalPath.startsWith(base)
    }
}
