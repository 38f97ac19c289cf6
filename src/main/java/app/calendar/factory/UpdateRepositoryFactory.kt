package app.calendar.factory

import app.data.UpdateRepository
import app.scope.ReceiverScope
import app.util2.VarargsHolder

/**
 * Builds a new UpdateRepository on each call; the varargs argument is unused.
 */
object UpdateRepositoryFactory: Function2<ReceiverScope, VarargsHolder, UpdateRepository>{

    override fun invoke(p1: ReceiverScope, p2: VarargsHolder): UpdateRepository {
        return UpdateRepository()
    }
}
