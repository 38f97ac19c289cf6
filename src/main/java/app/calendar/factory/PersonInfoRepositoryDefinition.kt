/*
 * Koin definition that returns a fresh PersonInfoRepository on every call and uses neither the
 * scope nor the definition parameters.
 */
package app.calendar.factory

import app.account.PersonInfoRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object PersonInfoRepositoryDefinition: Function2<Scope, DefinitionParameters, PersonInfoRepository>{
    override fun invoke(scope: Scope, args: DefinitionParameters): PersonInfoRepository {
        return PersonInfoRepository()
    }

}
