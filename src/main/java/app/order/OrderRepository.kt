/*
 * Wraps the three order endpoints of ApiClient.apiService, passing each response through
 * handleResponse from FileDownloader to get a ResultBean. cancelOrder and refreshOrder take an
 * order number string, and getOrderHistory takes a page number.
 */
package app.order

import app.api.ApiClient
import app.coroutine.FileDownloader
import com.ralvovio.unipaper.model.Empty
import com.ralvovio.unipaper.model.OrderHistoryListBean
import com.ralvovio.unipaper.model.ResultBean
import com.ralvovio.unipaper.model.SubmitPaperBean

class OrderRepository : FileDownloader() {

    suspend fun cancelOrder(outOrderNoStr: String): ResultBean<Empty> =
        handleResponse(ApiClient.apiService.cancelOrder(outOrderNoStr))

    suspend fun getOrderHistory(curPage: Int): ResultBean<OrderHistoryListBean> =
        handleResponse(ApiClient.apiService.getOrderHistory(curPage))

    suspend fun refreshOrder(outOrderNoStr: String): ResultBean<SubmitPaperBean> =
        handleResponse(ApiClient.apiService.refreshOrder(outOrderNoStr))

}
