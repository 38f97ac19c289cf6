package app.order

/**
 * Despite its name, this calls refreshOrder on the repository with the order id.
 */
suspend fun deleteOrderCoroutine(repository: OrderRepository, orderId: String) =
    repository.refreshOrder(orderId)
