package app.calendar.factory

import app.goods.GoodsRepository
import app.scope.ReceiverScope
import app.util2.VarargsHolder

/**
 * Builds a new GoodsRepository on each call; the varargs argument is unused.
 */
object GoodsRepositoryFactory: Function2<ReceiverScope, VarargsHolder, GoodsRepository>{
    override fun invoke(p1: ReceiverScope, p2: VarargsHolder): GoodsRepository {
        return GoodsRepository()
    }
}
