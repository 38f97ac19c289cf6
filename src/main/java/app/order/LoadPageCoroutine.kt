/*
 * Suspends while the repository fetches one page of order history.
 */
package app.order

suspend fun loadPageCoroutine(repository: OrderRepository, pageNum: Int) =
    repository.getOrderHistory(pageNum)
