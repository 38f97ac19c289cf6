package app.calendar.factory

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import modifylist.ListViewModel
import modifylist.ModifyListRepository

/**
 * Resolves the ModifyListRepository single and builds a new ListViewModel around it.
 */
object ListViewModelDefinition : (Scope, DefinitionParameters) -> ListViewModel {
    public override operator fun invoke(scope: Scope, args: DefinitionParameters): ListViewModel = ListViewModel(scope.get<ModifyListRepository>())
}
