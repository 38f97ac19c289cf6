package app.calendar.factory

import app.scope.ReceiverScope
import app.storage.access.StorageAccessViewModel
import app.util2.VarargsHolder

/**
 * Needs no dependencies, so it ignores scope and args and builds a new StorageAccessViewModel each
 * call.
 */
object StorageAccessViewModelDefinition : (scope: ReceiverScope, parametersHolder: VarargsHolder) -> StorageAccessViewModel {
    public override operator fun invoke(scope: ReceiverScope, args: VarargsHolder): StorageAccessViewModel = StorageAccessViewModel()
}
