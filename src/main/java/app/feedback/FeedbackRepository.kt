/*
 * Sends feedback text and contact details to the API and wraps the response in a ResultBean via
 * handleResponse.
 */
package app.feedback

import app.api.ApiClient
import app.coroutine.FileDownloader
import com.ralvovio.unipaper.model.Empty
import com.ralvovio.unipaper.model.ResultBean

class FeedbackRepository : FileDownloader() {
    suspend fun submitFeedback(content: String, contact: String): ResultBean<Empty> =
        handleResponse(ApiClient.apiService.submitFeedback(content, contact))
}
