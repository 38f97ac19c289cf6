/*
 * Koin definition that builds an OrderViewModel around the OrderRepository it gets from the scope
 * and ignores the definition parameters. A definition for that payment repository must be
 * registered for the lookup to succeed.
 */
package app.calendar.factory

import app.payment.OrderRepository
import app.payment.OrderViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * Resolves app.payment.OrderRepository, not the app.order type built by OrderHistoryRepositoryDefinition.
 */
object OrderViewModelDefinition: Function2<Scope, DefinitionParameters, OrderViewModel>{
    override fun invoke(p1: Scope, p2: DefinitionParameters): OrderViewModel {
        val paramRepository = p1.get<OrderRepository>()
        return OrderViewModel(paramRepository)
    }


}
