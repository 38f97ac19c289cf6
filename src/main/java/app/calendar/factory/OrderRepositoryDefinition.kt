/*
 * Creates the app.payment OrderRepository with no arguments; since it is declared as a single,
 * this runs at most once.
 */
package app.calendar.factory

import app.payment.OrderRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object OrderRepositoryDefinition : (Scope, DefinitionParameters) -> OrderRepository {
    public override operator fun invoke(scope: Scope, args: DefinitionParameters): OrderRepository = OrderRepository()
}
