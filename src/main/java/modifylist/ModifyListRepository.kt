/*
 * Each suspend method makes one ApiClient.apiService request and passes the response to the
 * inherited handleResponse, returning the ResultBean it produces.
 */
package modifylist

import app.api.ApiClient
import app.coroutine.FileDownloader
import com.ralvovio.unipaper.model.ModifyListBean
import com.ralvovio.unipaper.model.ResultBean

class ModifyListRepository: FileDownloader() {
    suspend fun fetchModifyList(pageNum: Int): ResultBean<ModifyListBean> {
        return handleResponse(ApiClient.apiService.getModifyList(pageNum))
    }

    suspend fun sendReport(email:String, orderId:String):ResultBean<String>{
        return handleResponse(ApiClient.apiService.sendReport(email,orderId))
    }
}
