package app.upload

import app.api.ApiClient
import com.ralvovio.unipaper.model.ReduceBean
import com.ralvovio.unipaper.model.ResultBean

/** Submits a paper for a reduce (/reduce/submitReduce): an uploaded file by its id, or the pasted content. */
class SubmitReduceRequest(
    private val repository: PaperUploadRepository,
    private val title: String,
    private val author: String,
    private val content: String,
    private val fileId: String
) : suspend () -> ResultBean<ReduceBean> {

    /**
     * Unlike the check submit, this sends no goodsId; the reply becomes a ResultBean<ReduceBean>.
     */
    override suspend fun invoke(): ResultBean<ReduceBean> =
        repository.handleResponse(ApiClient.apiService.submitPaperByReduce(title, author, content, fileId))
}
