/*
 * Koin definition that builds a new app.order OrderRepository on every call, the type that
 * OrderHistoryViewModelDefinition asks the scope for.
 */
package app.calendar.factory

import app.order.OrderRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object OrderHistoryRepositoryDefinition: Function2<Scope, DefinitionParameters, OrderRepository>{
    override fun invoke(scope: Scope, args: DefinitionParameters): OrderRepository {
        return OrderRepository()
    }
}
