package app.calendar.factory

import app.order.OrderRepository
import app.scope.ReceiverScope
import app.util2.VarargsHolder

/**
 * Builds a new app.order.OrderRepository each call; the varargs argument is unused.
 */
object OrderRepositoryFactory: Function2<ReceiverScope, VarargsHolder, OrderRepository>{
    override fun invoke(p1: ReceiverScope, p2: VarargsHolder): OrderRepository {
        return OrderRepository()
    }
}
