/*
 * Downloads an update APK one at a time. download() returns a message at once and runs a
 * main-scope coroutine that fetches and MD5-checks the file on IO and clears the busy flag. It
 * then installs the file and marks the bean local, or shows a failure toast.
 */
package update

import android.app.Application
import android.content.Context
import android.os.Environment
import app.api.ApiClient
import app.coroutine.DownloadListener
import app.coroutine.FileDownloader
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.common.showToast
import com.ralvovio.unipaper.common.string
import com.ralvovio.unipaper.model.UpdateInfoBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import utils.ApkInstaller
import java.io.File
import java.security.MessageDigest

/** Downloads the APK of a new version, checks it against its MD5 and hands it to the installer. */
class DownloadHelper(application: Application) {
    val context: Context = application
    private var downloading = false

    /** Starts the download; the answer is the message to show. */
    fun download(bean: UpdateInfoBean): String {
        // A second call while one runs gets the in-progress message and starts nothing.
        if (downloading) return R.string.update_downloading.string()
        downloading = true
        // Version 2.1, for example, gives unipaper-2.1.apk in the app's external Downloads folder.
        val file = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "unipaper-${bean.newVersion}.apk")
        MainScope().launch {
            // The download and the MD5 check run on IO; the install or the message on Main.
            val path = withContext(Dispatchers.IO) {
                var saved: String? = null
                FileDownloader().download(file, ApiClient.apiService.downloadFile(bean.apkUrl!!), object : DownloadListener {
                    override fun onStart() {}
                    override fun onProgress(progress: String) {}
                    override fun onSuccess(path: String) {
                        saved = path
                    }

                    override fun onFail(message: String) {}
                })
                // saved stays null unless onSuccess ran before download returned; a file failing
                // the MD5 check is deleted and gives null.
                saved?.let {
                    if (md5(file).equals(bean.apkMD5, ignoreCase = true)) it
                    else null.also { file.delete() }
                }
            }
            // Cleared on both outcomes so a failed download can be retried.
            downloading = false
            if (path != null) {
                bean.localSavePath = path
                bean.updateInLocal = true
                ApkInstaller.install(context, path)
            } else {
                showToast(R.string.update_download_failed.string())
            }
        }
        return R.string.update_download_started.string()
    }

    /**
     * Reads the whole file into memory, then hex-encodes each byte as two lowercase digits, e.g.
     * 0x0a as 0a.
     */
    private fun md5(file: File): String =
        MessageDigest.getInstance("MD5").digest(file.readBytes()).joinToString("") { "%02x".format(it) }
}
