package app.calendar.factory

import app.scope.ReceiverScope
import app.util2.VarargsHolder
import app.viewmodel.ChargeRepository
import app.viewmodel.ChargeViewModel

/**
 * Needs a ChargeRepository resolvable from the scope; the varargs argument is unused.
 */
object ChargeViewModelFactory: Function2<ReceiverScope, VarargsHolder, ChargeViewModel> {
    override fun invoke(p1: ReceiverScope, p2: VarargsHolder): ChargeViewModel {
        val paramRepository = p1.get<ChargeRepository>()
        return ChargeViewModel(paramRepository)
    }

}
