/*
 * Koin definition that returns a fresh ChargeRepository on every call and uses neither the scope
 * nor the definition parameters.
 */
package app.calendar.factory

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import app.viewmodel.ChargeRepository

object ChargeRepositoryDefinition: Function2<Scope, DefinitionParameters, ChargeRepository>{
    override fun invoke(scope: Scope, args: DefinitionParameters): ChargeRepository {
        return ChargeRepository()
    }
}
