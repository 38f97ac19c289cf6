package app.calendar.factory

import app.order.OrderRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * Builds a new app.order.OrderRepository each call; the varargs argument is unused.
 */
object OrderHistoryRepositoryDefinition: Function2<Scope, DefinitionParameters, OrderRepository>{
    override fun invoke(p1: Scope, p2: DefinitionParameters): OrderRepository {
        return OrderRepository()
    }
}
