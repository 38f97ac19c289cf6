package app.calendar.factory

import app.reduce.ReduceRepository
import app.reduce.ReduceViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * Resolves the ReduceRepository single from the scope for a new ReduceViewModel.
 */
object ReduceViewModelDefinition : (Scope, DefinitionParameters) -> ReduceViewModel {
    public override operator fun invoke(scope: Scope, args: DefinitionParameters): ReduceViewModel = ReduceViewModel(scope.get<ReduceRepository>())
}
