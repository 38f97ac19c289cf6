/*
 * Streams a Retrofit download to a file and turns server answers and thrown errors into ResultBean
 * values. download runs the call synchronously in the caller's coroutine and copies the body in 1
 * KB chunks. It switches to Dispatchers.Main for every listener callback, so onStart is always
 * reported before any other callback. handleResponse sorts a BaseResponse by its code, and
 * safeCall catches what its block throws.
 */
package app.coroutine

import com.ralvovio.unipaper.model.BaseResponse
import com.ralvovio.unipaper.model.ResultBean
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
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
 * Base of the repositories: turns the server's answers into [ResultBean]s, guards calls with
 * [safeCall], and streams a Retrofit response body into a file, reporting start, progress, success
 * or failure to a listener on the main dispatcher.
 */
open class FileDownloader {

    suspend fun download(file: File, call: Call<ResponseBody>, listener: DownloadListener) {
        withContext(Dispatchers.Main) {
            listener.onStart()
        }
        try {
            // execute() blocks the current thread until the response arrives, and any I/O error it
            // throws goes to the outer catch.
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
                    // read() returns -1 at end of stream, and the also block saves the count so
                    // only the filled part of the buffer is written.
                    while (inputStream.read(buffer).also { read = it } != -1) {
                        outputStream.write(buffer, 0, read)
                        sum += read
                        // Multiplying by 100 before dividing keeps the integer result from
                        // truncating to zero: with total 2048 and sum 1024, progress is 102400 /
                        // 2048 = 50.
                        val progress = (sum * 100 / total).toInt()
                        // Progress is reported only when the whole percentage grows
                        if (progress > percentage) {
                            percentage = progress
                            withContext(Dispatchers.Main) {
                                listener.onProgress("$percentage%")
                            }
                        }
                    }
                    withContext(Dispatchers.Main) {
                        listener.onSuccess(file.absolutePath)
                    }
                } catch (e: Exception) {
                    // A failure while reading or writing reports the fixed retry message, not the
                    // exception text.
                    e.printStackTrace()
                    withContext(Dispatchers.Main) {
                        listener.onFail("下载文件失败，请重试")
                    }
                } finally {
                    // Both streams are closed here however the copy ends, and a stream that was
                    // never opened is skipped by the safe call.
                    inputStream?.close()
                    outputStream?.close()
                }
            } else {
                withContext(Dispatchers.Main) {
                    // A non-2xx response, or a success without a body, passes the error body text
                    // to onFail, or an empty string when there is none.
                    listener.onFail(response.errorBody()?.string() ?: "")
                }
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                listener.onFail("下载文件失败，请重试")
            }
        }
    }

    /**
     * Turns any exception from block, except cancellation, into a ResultBean.Error instead of
     * rethrowing it.
     */
    suspend fun <T> safeCall(
        block: suspend () -> ResultBean<T>,
        errorMessage: String = "网络错误"
    ): ResultBean<T> {
        return try {
            block.invoke()
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops instead of being turned into
            // an Error result.
            throw e
        } catch (t: Exception) {
            // The original exception is kept as the cause of an IOException that carries
            // errorMessage.
            ResultBean.Error(IOException(errorMessage, t))
        }
    }

    /**
     * 处理不同请求结果Http code统一封装类
     * code 为 10000 时成功：有 data 返回 Success，否则返回 Empty；其他 code 返回 Error
     */
    suspend fun <T : Any> handleResponse(response: BaseResponse<T>,
                               successBlock:(suspend CoroutineScope.() -> Unit)? = null,
                               errorBlock:(suspend CoroutineScope.() -> Unit)? = null)
    : ResultBean<T> = coroutineScope {
        // Both callbacks get this coroutineScope as receiver, so coroutines they launch must
        // finish before handleResponse returns.
        if(response.code == 10000){
            // 进入成功回调
            successBlock?.invoke(this)
            if (response.data != null) ResultBean.Success(response.data, response.msg)
            else ResultBean.Empty(response.msg)
        } else {
            // 进入失败回调
            errorBlock?.invoke(this)
            // The server's msg becomes the exception message, and any data is ignored on this
            // path.
            ResultBean.Error(IOException(response.msg))
        }
    }
}
