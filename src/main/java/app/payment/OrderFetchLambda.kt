/*
 * A callable object that fetches one order for the channel and order ID it holds.
 */
package app.payment

import com.ralvovio.unipaper.model.OrderBean
import com.ralvovio.unipaper.model.ResultBean

class OrderFetchLambda(private val repository: OrderRepository, private val channel: String, private val orderId: String) {
    suspend operator fun invoke():ResultBean<OrderBean> = repository.fetchOrder(channel, orderId)
}
