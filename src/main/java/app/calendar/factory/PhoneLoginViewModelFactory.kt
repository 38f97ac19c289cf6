package app.calendar.factory

import app.phonelogin.PhoneLoginViewModel
import app.scope.ReceiverScope
import app.util2.VarargsHolder

/**
 * PhoneLoginViewModel takes no dependencies, so the scope and varargs are both unused.
 */
object PhoneLoginViewModelFactory: Function2<ReceiverScope, VarargsHolder, PhoneLoginViewModel> {
    override fun invoke(p1: ReceiverScope, p2: VarargsHolder):
            PhoneLoginViewModel {
        return PhoneLoginViewModel()
    }
}
