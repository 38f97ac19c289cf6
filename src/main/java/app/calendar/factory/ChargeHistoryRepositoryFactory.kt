package app.calendar.factory

import app.repository.ChargeHistoryRepository
import app.scope.ReceiverScope
import app.util2.VarargsHolder

/**
 * Builds a new ChargeHistoryRepository on each call; the varargs argument is unused here.
 */
object ChargeHistoryRepositoryFactory: Function2<ReceiverScope, VarargsHolder, ChargeHistoryRepository>{
    override fun invoke(p1: ReceiverScope, p2: VarargsHolder): ChargeHistoryRepository {
        return ChargeHistoryRepository()
    }
}
