package app.calendar.factory

import app.scope.ReceiverScope
import app.util2.VarargsHolder
import checklist.CheckListRepository
import checklist.CheckListViewModel

/**
 * Needs a CheckListRepository resolvable from the scope; the varargs argument is unused.
 */
object CheckListViewModelFactory: Function2<ReceiverScope, VarargsHolder, CheckListViewModel>{
    override fun invoke(p1: ReceiverScope, p2: VarargsHolder): CheckListViewModel {
        val paramRepository = p1.get<CheckListRepository>()
        return CheckListViewModel(paramRepository)
    }

}
