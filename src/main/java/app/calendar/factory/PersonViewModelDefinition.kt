/*
 * Koin definition that resolves a PersonInfoRepository from the scope and hands it to a new
 * PersonViewModel. The definition parameters are not read.
 */
package app.calendar.factory

import app.account.PersonInfoRepository
import app.account.PersonViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object PersonViewModelDefinition: Function2<Scope, DefinitionParameters, PersonViewModel>{
    override fun invoke(p1: Scope, p2: DefinitionParameters): PersonViewModel {
        val paramRepository = p1.get<PersonInfoRepository>()
        return PersonViewModel(paramRepository)
    }

}
