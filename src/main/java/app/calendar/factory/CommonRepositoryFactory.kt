/*
 * Acts as a two-argument function that ignores its scope and argument holder and returns a new
 * CommonRepository on every call.
 */
package app.calendar.factory

import app.common.CommonRepository
import app.scope.ReceiverScope
import app.util2.VarargsHolder

object CommonRepositoryFactory: Function2<ReceiverScope, VarargsHolder, CommonRepository> {
    override fun invoke(p1: ReceiverScope, p2: VarargsHolder): CommonRepository {
        return CommonRepository()
    }


}
