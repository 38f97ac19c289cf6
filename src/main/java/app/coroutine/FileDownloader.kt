package app.coroutine

import com.ralvovio.unipaper.model.ResultBean
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * Streams a Retrofit response body into a file and reports start, progress, success or failure to
 * a listener on the main dispatcher.
 */
class FileDownloader {

    suspend fun download(file: File, call: Call<ResponseBody>, listener: DownloadListener) {
        withContext(Dispatchers.Main) {
            listener.onStart()
        }
        try {
            // The blocking execute runs on the caller's dispatcher; only the listener calls are
            // switched to Main.
            val response = call.execute()
            val body = response.body()
            if (response.isSuccessful && body != null) {
                var inputStream: InputStream? = null
                var outputStream: OutputStream? = null
                try {
                    inputStream = body.source().inputStream()
                    outputStream = FileOutputStream(file)
                    val total = body.contentLength()
                    val buffer = ByteArray(1024)
                    var read: Int
                    var percentage = 0
                    var sum = 0L
                    while (inputStream.read(buffer).also { read = it } != -1) {
                        outputStream.write(buffer, 0, read)
                        sum += read
                        // Whole percent of bytes so far, e.g. 5120 of 10240 bytes gives 50.
                        val random = (sum * 100 / total).toInt()
                        // Progress is reported only when the whole percentage grows
                        if (random > percentage) {
                            percentage = random
                            withContext(Dispatchers.Main) {
                                listener.onProgress("$percentage%")
                            }
                        }
                    }
                    withContext(Dispatchers.Main) {
                        listener.onSuccess(file.absolutePath)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    withContext(Dispatchers.Main) {
                        listener.onFail("下载文件失败，请重试")
                    }
                } finally {
                    // The streams are closed only after onSuccess or onFail has run, and are
                    // closed on both paths.
                    inputStream?.close()
                    outputStream?.close()
                }
            } else {
                withContext(Dispatchers.Main) {
                    listener.onFail(response.errorBody().toString())
                }
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                listener.onFail("下载文件失败，请重试")
            }
        }
    }

    /**
     * Turns any exception from block into a ResultBean.Error instead of rethrowing it.
     */
    suspend fun <T> safeCall(
        block: suspend () -> ResultBean<T>,
        errorMessage: String = "网络错误"
    ): ResultBean<T> {
        return try {
            block.invoke()
        } catch (t: Exception) {
            // The original exception is kept as the cause under the caller's message.
            ResultBean.Error(IOException(errorMessage, t))
        }
    }
}
