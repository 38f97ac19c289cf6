package app.calendar.factory

import app.data.HomeRepository
import app.data.MainViewModel
import app.scope.ReceiverScope
import app.util2.VarargsHolder

/**
 * Needs a HomeRepository resolvable from the scope; varargs are unused.
 */
object MainViewModelFactory: Function2<ReceiverScope, VarargsHolder, MainViewModel>{
    override fun invoke(p1: ReceiverScope, p2: VarargsHolder): MainViewModel {
        val paramRepository = p1.get<HomeRepository>()
        return MainViewModel(paramRepository)
    }
}
