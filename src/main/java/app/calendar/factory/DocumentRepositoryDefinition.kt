package app.calendar.factory

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import document.preview.DocumentRepository

/**
 * Builds a new DocumentRepository on each call; DocumentPreviewViewModelDefinition resolves one from scope.
 */
object DocumentRepositoryDefinition: Function2<Scope, DefinitionParameters, DocumentRepository>{
    /**
     * Nothing is read from the scope, so this always resolves for
     * DocumentPreviewViewModelDefinition.
     */
    override fun invoke(scope: Scope, args: DefinitionParameters): DocumentRepository {
        return DocumentRepository()
    }

}
