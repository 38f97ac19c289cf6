/*
 * Koin definition that builds a new ChargeHistoryRepository on every call and reads neither the
 * scope nor the definition parameters.
 */
package app.calendar.factory

import app.repository.ChargeHistoryRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object ChargeHistoryRepositoryDefinition: Function2<Scope, DefinitionParameters, ChargeHistoryRepository>{
    override fun invoke(scope: Scope, args: DefinitionParameters): ChargeHistoryRepository {
        return ChargeHistoryRepository()
    }
}
