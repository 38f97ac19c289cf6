package app.upload

import app.api.ApiClient
import com.ralvovio.unipaper.model.ResultBean
import com.ralvovio.unipaper.model.SubmitPaperBean

/** Submits a paper for a check (/paper/submitOrder): an uploaded file by its id, or the pasted content. */
class SubmitPaperRequest(
    private val repository: PaperUploadRepository,
    private val goodsId: String,
    private val title: String,
    private val author: String,
    private val content: String,
    private val fileId: String
) : suspend () -> ResultBean<SubmitPaperBean> {

    /**
     * Each invoke is one request, and handleResponse hands callers a ResultBean instead of the raw
     * reply.
     */
    override suspend fun invoke(): ResultBean<SubmitPaperBean> =
        repository.handleResponse(ApiClient.apiService.submitPaperByCheck(goodsId, title, author, content, fileId))
}
