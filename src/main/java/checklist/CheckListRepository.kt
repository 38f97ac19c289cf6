package checklist

import app.api.ApiClient
import app.coroutine.FileDownloader
import com.ralvovio.unipaper.api.ApiService
import com.ralvovio.unipaper.model.BaseResponse
import com.ralvovio.unipaper.model.CheckListBean
import com.ralvovio.unipaper.model.ResultBean

class CheckListRepository : FileDownloader() {
    suspend fun loadCheckList(page: Int): ResultBean<CheckListBean> {
        // handleResponse turns the BaseResponse into a ResultBean.
        val apiService: ApiService = ApiClient.apiService
        val result: BaseResponse<CheckListBean> = apiService.getCheckList(page)
        return handleResponse(result)
    }
}
