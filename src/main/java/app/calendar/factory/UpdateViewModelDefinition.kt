package app.calendar.factory

import app.data.UpdateRepository
import org.koin.core.scope.Scope
import app.update.UpdateViewModel
import org.koin.core.parameter.DefinitionParameters

/**
 * UpdateRepository comes from app.data while the view model is in app.update; it is resolved as a
 * single.
 */
object UpdateViewModelDefinition : (Scope, DefinitionParameters) -> UpdateViewModel {
    public override operator fun invoke(scope: Scope, args: DefinitionParameters): UpdateViewModel = UpdateViewModel(scope.get<UpdateRepository>())
}
