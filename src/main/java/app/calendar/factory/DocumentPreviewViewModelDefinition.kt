/*
 * Koin definition that builds a ReportViewModel from the document preview package. It wraps a
 * DocumentRepository resolved from the scope and leaves the definition parameters unused.
 */
package app.calendar.factory

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import document.preview.DocumentRepository
import document.preview.ReportViewModel

object DocumentPreviewViewModelDefinition:
    Function2<Scope, DefinitionParameters, ReportViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): ReportViewModel {
        val paramDocumentRepository = p1.get<DocumentRepository>()
        return ReportViewModel(paramDocumentRepository)
    }
}
