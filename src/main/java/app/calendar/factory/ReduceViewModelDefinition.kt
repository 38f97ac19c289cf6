package app.calendar.factory

import android.support.v4.media.ScopeResolution
import app.reduce.ReduceRepository
import app.reduce.ReduceViewModel
import app.scope.ReceiverScope
import app.util2.VarargsHolder

/**
 * Resolves the ReduceRepository single from the scope for a new ReduceViewModel. The result is
 * cast, so it has to be a ReduceRepository.
 */
object ReduceViewModelDefinition : (scope: ReceiverScope, parametersHolder: VarargsHolder) -> ReduceViewModel {
    public override operator fun invoke(scope: ReceiverScope, args: VarargsHolder): ReduceViewModel = ReduceViewModel(ScopeResolution.resolve(scope, "\$receiver", args,
        "it", ReduceRepository::class.java, null, null) as ReduceRepository)
}
