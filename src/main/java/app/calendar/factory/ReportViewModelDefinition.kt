package app.calendar.factory

import app.report.ReportRepository
import app.report.ReportViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * Resolves the ReportRepository single from the scope for a new ReportViewModel.
 */
object ReportViewModelDefinition : (Scope, DefinitionParameters) -> ReportViewModel {
    public override operator fun invoke(scope: Scope, args: DefinitionParameters): ReportViewModel = ReportViewModel(scope.get<ReportRepository>())
}
