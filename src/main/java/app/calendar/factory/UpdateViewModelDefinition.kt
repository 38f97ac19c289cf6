package app.calendar.factory

import android.support.v4.media.ScopeResolution
import app.data.UpdateRepository
import app.scope.ReceiverScope
import app.update.UpdateViewModel
import app.util2.VarargsHolder

/**
 * UpdateRepository comes from app.data while the view model is in app.update; it is resolved as a
 * single and cast.
 */
object UpdateViewModelDefinition : (scope: ReceiverScope, parametersHolder: VarargsHolder) -> UpdateViewModel {
    public override operator fun invoke(scope: ReceiverScope, args: VarargsHolder): UpdateViewModel = UpdateViewModel(ScopeResolution.resolve(scope, "\$receiver", args,
        "it", UpdateRepository::class.java, null, null) as UpdateRepository)
}
