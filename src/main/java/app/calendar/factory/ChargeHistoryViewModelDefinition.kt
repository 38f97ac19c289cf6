/*
 * Koin definition that asks the scope for a ChargeHistoryRepository and wraps it in a new
 * ChargeHistoryViewModel. That repository must be resolvable from the scope, and the parameters
 * are ignored.
 */
package app.calendar.factory

import app.repository.ChargeHistoryRepository
import app.repository.ChargeHistoryViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object ChargeHistoryViewModelDefinition: Function2<Scope, DefinitionParameters, ChargeHistoryViewModel>{
    override fun invoke(p1: Scope, p2: DefinitionParameters): ChargeHistoryViewModel {
        val paramRepository = p1.get<ChargeHistoryRepository>()
        return ChargeHistoryViewModel(paramRepository)
    }

}
