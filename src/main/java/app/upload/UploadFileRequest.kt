/*
 * Wraps one multipart upload as a suspend function object that a caller can invoke to run it.
 */
package app.upload

import app.api.ApiClient
import com.ralvovio.unipaper.model.ResultBean
import com.ralvovio.unipaper.model.UploadFileBean
import okhttp3.MultipartBody

/** Uploads one file part (paper/upload). */
class UploadFileRequest(
    private val repository: PaperUploadRepository,
    private val part: MultipartBody.Part
) : suspend () -> ResultBean<UploadFileBean> {

    /**
     * Each invoke sends the same part anew.
     */
    override suspend fun invoke(): ResultBean<UploadFileBean> =
        repository.handleResponse(ApiClient.apiService.uploadFile(part))
}
