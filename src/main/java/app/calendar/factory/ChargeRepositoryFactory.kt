package app.calendar.factory

import app.scope.ReceiverScope
import app.util2.VarargsHolder
import app.viewmodel.ChargeRepository

/**
 * Builds a new ChargeRepository on each call; the varargs argument is unused.
 */
object ChargeRepositoryFactory: Function2<ReceiverScope, VarargsHolder, ChargeRepository>{
    override fun invoke(p1: ReceiverScope, p2: VarargsHolder): ChargeRepository {
        return ChargeRepository()
    }
}
