/*
 * Koin definition that resolves the app.order OrderRepository from the scope and hands it to a new
 * OrderHistoryViewModel. The definition parameters are not read.
 */
package app.calendar.factory

import app.order.OrderHistoryViewModel
import app.order.OrderRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object OrderHistoryViewModelDefinition: Function2<Scope, DefinitionParameters, OrderHistoryViewModel>{
    override fun invoke(p1: Scope, p2: DefinitionParameters): OrderHistoryViewModel {
        val paramRepository = p1.get<OrderRepository>()
        return OrderHistoryViewModel(paramRepository)
    }

}
