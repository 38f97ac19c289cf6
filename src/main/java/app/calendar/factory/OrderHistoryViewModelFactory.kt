package app.calendar.factory

import app.order.OrderHistoryViewModel
import app.order.OrderRepository
import app.scope.ReceiverScope
import app.util2.VarargsHolder

/**
 * Resolves app.order.OrderRepository from the scope; the varargs argument is unused here.
 */
object OrderHistoryViewModelFactory: Function2<ReceiverScope, VarargsHolder, OrderHistoryViewModel>{
    override fun invoke(p1: ReceiverScope, p2: VarargsHolder): OrderHistoryViewModel {
        val paramRepository = p1.get<OrderRepository>()
        return OrderHistoryViewModel(paramRepository)
    }

}
