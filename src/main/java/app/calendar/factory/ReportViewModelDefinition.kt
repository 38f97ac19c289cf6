package app.calendar.factory

import android.support.v4.media.ScopeResolution
import app.report.ReportRepository
import app.report.ReportViewModel
import app.scope.ReceiverScope
import app.util2.VarargsHolder

/**
 * Resolves the ReportRepository single from the scope for a new ReportViewModel. The cast assumes
 * that class resolves to a ReportRepository.
 */
object ReportViewModelDefinition : (scope: ReceiverScope, parametersHolder: VarargsHolder) -> ReportViewModel {
    public override operator fun invoke(scope: ReceiverScope, args: VarargsHolder): ReportViewModel = ReportViewModel(ScopeResolution.resolve(scope, "\$receiver", args,
        "it", ReportRepository::class.java, null, null) as ReportRepository)
}
