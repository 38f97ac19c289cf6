/*
 * Acts as a two-argument function that ignores both its scope and argument holder and builds a new
 * SharedRepository on each call.
 */
package app.calendar.factory

import app.scope.ReceiverScope
import app.shared.SharedRepository
import app.util2.VarargsHolder

object SharedRepositoryFactory: Function2<ReceiverScope, VarargsHolder, SharedRepository>{
    override fun invoke(p1: ReceiverScope, p2: VarargsHolder): SharedRepository {
        return SharedRepository()
    }

}
