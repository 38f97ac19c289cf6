package app.calendar.factory

import android.support.v4.media.ScopeResolution
import app.scope.ReceiverScope
import app.util2.VarargsHolder
import modifylist.ListViewModel
import modifylist.ModifyListRepository

/**
 * Resolves the ModifyListRepository single and builds a new ListViewModel around it. The cast
 * fails if something else is bound to that class.
 */
object ListViewModelDefinition : (scope: ReceiverScope, parametersHolder: VarargsHolder) -> ListViewModel {
    public override operator fun invoke(scope: ReceiverScope, args: VarargsHolder): ListViewModel = ListViewModel(ScopeResolution.resolve(scope, "\$receiver", args,
        "it", ModifyListRepository::class.java, null, null) as ModifyListRepository)
}
