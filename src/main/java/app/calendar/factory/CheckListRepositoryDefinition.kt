/*
 * Koin definition that returns a fresh CheckListRepository on every call and uses neither the
 * scope nor the definition parameters.
 */
package app.calendar.factory

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import checklist.CheckListRepository

object CheckListRepositoryDefinition: Function2<Scope, DefinitionParameters, CheckListRepository>{
    override fun invoke(scope: Scope, args: DefinitionParameters): CheckListRepository {
        return CheckListRepository()
    }
}
