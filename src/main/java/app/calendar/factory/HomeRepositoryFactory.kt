package app.calendar.factory

import app.data.HomeRepository
import app.scope.ReceiverScope
import app.util2.VarargsHolder

/**
 * Builds a new HomeRepository on each call; the varargs argument is unused.
 */
object HomeRepositoryFactory: Function2<ReceiverScope, VarargsHolder, HomeRepository>{
    override fun invoke(p1: ReceiverScope, p2: VarargsHolder): HomeRepository {
        return HomeRepository()
    }
}
