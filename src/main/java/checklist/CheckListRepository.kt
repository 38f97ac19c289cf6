/*
 * Fetches a check-list page by number from ApiClient.apiService and returns what handleResponse
 * makes of it; CheckListCoroutine calls it with its stored page.
 */
package checklist

import app.api.ApiClient
import app.coroutine.FileDownloader
import com.ralvovio.unipaper.model.CheckListBean
import com.ralvovio.unipaper.model.ResultBean

class CheckListRepository : FileDownloader() {
    suspend fun loadCheckList(page: Int): ResultBean<CheckListBean> {
        // handleResponse turns the BaseResponse into a ResultBean.
        return handleResponse(ApiClient.apiService.getCheckList(page))
    }
}
