package app.calendar.factory

import app.scope.ReceiverScope
import app.util2.VarargsHolder
import checklist.CheckListRepository

/**
 * Builds a new CheckListRepository on each call; the varargs argument is unused here.
 */
object CheckListRepositoryFactory: Function2<ReceiverScope, VarargsHolder, CheckListRepository>{
    override fun invoke(p1: ReceiverScope, p2: VarargsHolder): CheckListRepository {
        return CheckListRepository()
    }
}
