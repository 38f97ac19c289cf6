package app.calendar.factory

import app.payment.OrderRepository
import app.payment.OrderViewModel
import app.scope.ReceiverScope
import app.util2.VarargsHolder

/**
 * Resolves app.payment.OrderRepository, not the app.order type built by OrderRepositoryFactory.
 */
object OrderViewModelFactory: Function2<ReceiverScope, VarargsHolder, OrderViewModel>{
    override fun invoke(p1: ReceiverScope, p2: VarargsHolder): OrderViewModel {
        val paramRepository = p1.get<OrderRepository>()
        return OrderViewModel(paramRepository)
    }


}
