/*
 * Builds a StorageAccessViewModel with no dependencies, ignoring scope and parameters; as a
 * factory, it runs on every request.
 */
package app.calendar.factory

import org.koin.core.scope.Scope
import app.storage.access.StorageAccessViewModel
import org.koin.core.parameter.DefinitionParameters

object StorageAccessViewModelDefinition : (Scope, DefinitionParameters) -> StorageAccessViewModel {
    public override operator fun invoke(scope: Scope, args: DefinitionParameters): StorageAccessViewModel = StorageAccessViewModel()
}
