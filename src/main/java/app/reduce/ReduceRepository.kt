/*
 * Fetches an order's reduce details by order id and wraps the response in a ResultBean via
 * handleResponse.
 */
package app.reduce

import app.api.ApiClient
import app.coroutine.FileDownloader
import com.ralvovio.unipaper.model.ReduceBean
import com.ralvovio.unipaper.model.ResultBean

class ReduceRepository : FileDownloader() {
    suspend fun getReduceInfo(orderId: String): ResultBean<ReduceBean> =
        handleResponse(ApiClient.apiService.getReduceInfo(orderId))
}
