/*
 * Koin definition that returns a fresh PaperUploadRepository on every call and uses neither the
 * scope nor the definition parameters.
 */
package app.calendar.factory

import org.koin.core.scope.Scope
import app.upload.PaperUploadRepository
import org.koin.core.parameter.DefinitionParameters

object PaperUploadRepositoryDefinition: Function2<Scope, DefinitionParameters, PaperUploadRepository>{
    override fun invoke(scope: Scope, args: DefinitionParameters): PaperUploadRepository {
        return PaperUploadRepository()
    }
}
