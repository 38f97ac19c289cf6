/*
 * Koin definition that resolves a CheckListRepository from the scope and hands it to a new
 * CheckListViewModel. The definition parameters are not read.
 */
package app.calendar.factory

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import checklist.CheckListRepository
import app.checklist.CheckListViewModel

object CheckListViewModelDefinition: Function2<Scope, DefinitionParameters, CheckListViewModel>{
    override fun invoke(p1: Scope, p2: DefinitionParameters): CheckListViewModel {
        val paramRepository = p1.get<CheckListRepository>()
        return CheckListViewModel(paramRepository)
    }

}
