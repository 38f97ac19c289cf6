package app.calendar.factory

import app.account.PersonInfoRepository
import app.account.PersonViewModel
import app.scope.ReceiverScope
import app.util2.VarargsHolder

/**
 * Needs a PersonInfoRepository resolvable from the scope; the varargs argument is unused.
 */
object PersonViewModelFactory: Function2<ReceiverScope, VarargsHolder, PersonViewModel>{
    override fun invoke(p1: ReceiverScope, p2: VarargsHolder): PersonViewModel {
        val paramRepository = p1.get<PersonInfoRepository>()
        return PersonViewModel(paramRepository)
    }

}
