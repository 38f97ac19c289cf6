package app.order

/**
 * Re-fetches one order (/order/refresh) by its id.
 */
suspend fun refreshOrderCoroutine(repository: OrderRepository, orderId: String) =
    repository.refreshOrder(orderId)
