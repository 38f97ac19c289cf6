package app.calendar.factory

import android.support.v4.media.ScopeResolution
import app.goods.GoodsRepository
import app.goods.GoodsViewModel
import app.scope.ReceiverScope
import app.util2.VarargsHolder

/**
 * Resolves the GoodsRepository single from the scope and passes it to a new GoodsViewModel. The
 * cast assumes the resolved value is a GoodsRepository.
 */
object GoodsViewModelDefinition : (scope: ReceiverScope, parametersHolder: VarargsHolder) -> GoodsViewModel {
    public override operator fun invoke(scope: ReceiverScope, args: VarargsHolder): GoodsViewModel = GoodsViewModel(ScopeResolution.resolve(scope, "\$receiver", args,
        "it", GoodsRepository::class.java, null, null) as GoodsRepository)
}
