/*
 * Fetches an order and its payment result from the shared API service. Both calls send a fixed
 * "app" source argument, and each raw response is converted into a ResultBean by the inherited
 * handleResponse.
 */
package app.payment

import app.api.ApiClient
import app.coroutine.FileDownloader
import com.ralvovio.unipaper.model.OrderBean
import com.ralvovio.unipaper.model.OrderResultBean
import com.ralvovio.unipaper.model.ResultBean

class OrderRepository: FileDownloader() {
    suspend fun fetchOrder(channel: String, orderId: String): ResultBean<OrderBean> {
        val service = ApiClient.apiService
        // The third argument is a fixed marker, so only the channel and order ID vary between
        // calls.
        return handleResponse(service.requestOrder(channel, orderId,"app"))
    }

    suspend fun fetchOrderResult(channel: String, orderId: String): ResultBean<OrderResultBean> {
        val service = ApiClient.apiService
        return handleResponse(service.requestOrderResult(channel, orderId,"app"))
    }
}
