/*
 * Koin definition that returns a new HomeRepository on every call and ignores both the scope and
 * the parameters.
 */
package app.calendar.factory

import app.data.HomeRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object HomeRepositoryDefinition: Function2<Scope, DefinitionParameters, HomeRepository>{
    override fun invoke(scope: Scope, args: DefinitionParameters): HomeRepository {
        return HomeRepository()
    }
}
