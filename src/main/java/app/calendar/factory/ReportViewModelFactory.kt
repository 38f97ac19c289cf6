package app.calendar.factory

import app.scope.ReceiverScope
import app.util2.VarargsHolder
import document.preview.DocumentRepository
import document.preview.ReportViewModel

/**
 * Registered as a scope factory; the second argument is accepted but never read.
 */
object ReportViewModelFactory:
    Function2<ReceiverScope, VarargsHolder, ReportViewModel> {
    override fun invoke(p1: ReceiverScope, p2: VarargsHolder): ReportViewModel {
        // Throws or fails if no DocumentRepository is available in the scope.
        val paramDocumentRepository = p1.get<DocumentRepository>()
        return ReportViewModel(paramDocumentRepository)
    }
}
