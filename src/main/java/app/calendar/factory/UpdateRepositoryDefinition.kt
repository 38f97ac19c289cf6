/*
 * Koin definition that returns a fresh UpdateRepository on every call and uses neither the scope
 * nor the definition parameters.
 */
package app.calendar.factory

import app.data.UpdateRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object UpdateRepositoryDefinition: Function2<Scope, DefinitionParameters, UpdateRepository>{

    override fun invoke(scope: Scope, args: DefinitionParameters): UpdateRepository {
        return UpdateRepository()
    }
}
