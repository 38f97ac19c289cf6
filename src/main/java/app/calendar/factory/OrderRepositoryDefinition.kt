package app.calendar.factory

import app.payment.OrderRepository
import app.scope.ReceiverScope
import app.util2.VarargsHolder

/**
 * Builds a new OrderRepository on each call and ignores both scope and args.
 */
object OrderRepositoryDefinition : (scope: ReceiverScope, parametersHolder: VarargsHolder) -> OrderRepository {
    public override operator fun invoke(scope: ReceiverScope, args: VarargsHolder): OrderRepository = OrderRepository()
}
