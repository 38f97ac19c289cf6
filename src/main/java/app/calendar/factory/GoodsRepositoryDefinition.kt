/*
 * Koin definition that returns a fresh GoodsRepository on every call and uses neither the scope
 * nor the definition parameters.
 */
package app.calendar.factory

import app.goods.GoodsRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object GoodsRepositoryDefinition: Function2<Scope, DefinitionParameters, GoodsRepository>{
    override fun invoke(scope: Scope, args: DefinitionParameters): GoodsRepository {
        return GoodsRepository()
    }
}
