/*
 * Constructs ModifyListRepository with no arguments and ignores scope and parameters; as a single,
 * it runs at most once.
 */
package app.calendar.factory

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import modifylist.ModifyListRepository

object ModifyListRepositoryDefinition : (Scope, DefinitionParameters) -> ModifyListRepository {
    public override operator fun invoke(scope: Scope, args: DefinitionParameters): ModifyListRepository = ModifyListRepository()
}
