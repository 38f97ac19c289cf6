/*
 * Koin definition that returns a fresh ReportRepository on every call and uses neither the scope
 * nor the definition parameters.
 */
package app.calendar.factory

import app.report.ReportRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object ReportRepositoryDefinition: Function2<Scope, DefinitionParameters, ReportRepository>{

    override fun invoke(scope: Scope, args: DefinitionParameters): ReportRepository {
        return ReportRepository()
    }
}
