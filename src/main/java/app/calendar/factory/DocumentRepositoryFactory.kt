package app.calendar.factory

import app.scope.ReceiverScope
import app.util2.VarargsHolder
import document.preview.DocumentRepository

/**
 * Builds a new DocumentRepository on each call; ReportViewModelFactory resolves one from scope.
 */
object DocumentRepositoryFactory: Function2<ReceiverScope, VarargsHolder, DocumentRepository>{
    override fun invoke(p1: ReceiverScope, p2: VarargsHolder): DocumentRepository {
        return DocumentRepository()
    }

}
