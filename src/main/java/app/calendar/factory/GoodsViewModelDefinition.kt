package app.calendar.factory

import app.goods.GoodsRepository
import app.goods.GoodsViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * Resolves the GoodsRepository single from the scope and passes it to a new GoodsViewModel.
 */
object GoodsViewModelDefinition : (Scope, DefinitionParameters) -> GoodsViewModel {
    public override operator fun invoke(scope: Scope, args: DefinitionParameters): GoodsViewModel = GoodsViewModel(scope.get<GoodsRepository>())
}
