/*
 * A callable object that fetches the result for one order through the repository it is given.
 */
package app.payment

import com.ralvovio.unipaper.model.OrderResultBean
import com.ralvovio.unipaper.model.ResultBean

class OrderResultFetchLambda(
    private val repository: OrderRepository,
    private val channel: String,
    private val orderId: String
) {
    suspend operator fun invoke():ResultBean<OrderResultBean> = repository.fetchOrderResult(channel, orderId)
}
