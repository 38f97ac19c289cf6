/*
 * Suspends while the repository cancels the order with this id.
 */
package app.order

suspend fun cancelOrderCoroutine(repository: OrderRepository, orderId: String) =
    repository.cancelOrder(orderId)
