package app.calendar.factory

import app.repository.ChargeHistoryRepository
import app.repository.ChargeHistoryViewModel
import app.scope.ReceiverScope
import app.util2.VarargsHolder

/**
 * Needs a ChargeHistoryRepository resolvable from the scope; the varargs argument is unused here.
 */
object ChargeHistoryViewModelFactory: Function2<ReceiverScope, VarargsHolder, ChargeHistoryViewModel>{
    override fun invoke(p1: ReceiverScope, p2: VarargsHolder): ChargeHistoryViewModel {
        val paramRepository = p1.get<ChargeHistoryRepository>()
        return ChargeHistoryViewModel(paramRepository)
    }

}
