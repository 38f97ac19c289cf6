/*
 * Koin definition that resolves a HomeRepository from the scope and returns a new HomeViewModel
 * built on it. Parameters are ignored.
 */
package app.calendar.factory

import app.data.HomeRepository
import app.data.HomeViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object MainViewModelDefinition: Function2<Scope, DefinitionParameters, HomeViewModel>{
    override fun invoke(p1: Scope, p2: DefinitionParameters): HomeViewModel {
        val paramRepository = p1.get<HomeRepository>()
        return HomeViewModel(paramRepository)
    }
}
