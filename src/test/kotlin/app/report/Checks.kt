package app.report

import app.api.ApiClient
import com.ralvovio.unipaper.ui.paper.paid
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Orders a check of [text] (or of an uploaded file [fileName] holding it) for the logged-in user through the
 * app's API client; with [paid], plays the payment provider: the server marks an order paid only on its notice.
 */
fun orderCheck(title: String, text: String, paid: Boolean, fileName: String? = null): String = runBlocking {
    // The text is uploaded only when a file name is given; the order then refers to the file's id.
    val fileId = fileName?.let {
        val body = RequestBody.create(MediaType.parse("application/octet-stream"), text.toByteArray())
        ApiClient.apiService.uploadFile(MultipartBody.Part.createFormData("fileData", it, body)).data.fileId!!
    }
    // Either the text or the file id is sent, never both, and "0" is passed when there is no file.
    val orderId = ApiClient.apiService.submitPaperByCheck("1", title, "Ann", if (fileId == null) text else "", fileId ?: "0").data.orderId
    if (paid) paid(orderId)
    orderId
}
