/*
 * Acts as a two-argument function that ignores both its scope and argument holder and builds a new
 * GeneralRepository on each call.
 */
package app.calendar.factory

import app.general.GeneralRepository
import app.scope.ReceiverScope
import app.util2.VarargsHolder

object GeneralRepositoryFactory: Function2<ReceiverScope, VarargsHolder, GeneralRepository>{

    override fun invoke(p1: ReceiverScope, p2: VarargsHolder): GeneralRepository {
        return GeneralRepository()
    }

}
