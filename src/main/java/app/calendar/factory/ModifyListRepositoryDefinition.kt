package app.calendar.factory

import app.scope.ReceiverScope
import app.util2.VarargsHolder
import modifylist.ModifyListRepository

/**
 * Builds a new ModifyListRepository on each call; the single-instance kind declared in
 * SingleDeclarations keeps one.
 */
object ModifyListRepositoryDefinition : (scope: ReceiverScope, parametersHolder: VarargsHolder) -> ModifyListRepository {
    public override operator fun invoke(scope: ReceiverScope, args: VarargsHolder): ModifyListRepository = ModifyListRepository()
}
