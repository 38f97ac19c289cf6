package app.calendar.factory

import app.account.PersonInfoRepository
import app.scope.ReceiverScope
import app.util2.VarargsHolder

/**
 * Builds a new PersonInfoRepository on each call; the varargs argument is unused here.
 */
object PersonInfoRepositoryFactory: Function2<ReceiverScope, VarargsHolder, PersonInfoRepository>{
    override fun invoke(p1: ReceiverScope, p2: VarargsHolder): PersonInfoRepository {
        return PersonInfoRepository()
    }

}
