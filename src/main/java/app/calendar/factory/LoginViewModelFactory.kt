package app.calendar.factory

import app.agreement.LoginViewModel
import app.scope.ReceiverScope
import app.util2.VarargsHolder

/**
 * LoginViewModel takes no dependencies, so the scope and varargs are unused.
 */
object LoginViewModelFactory: Function2<ReceiverScope, VarargsHolder, LoginViewModel>{
    override fun invoke(p1: ReceiverScope, p2: VarargsHolder): LoginViewModel {
        return LoginViewModel()
    }
}
