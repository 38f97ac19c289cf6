/*
 * Koin definition that resolves a PaperUploadRepository from the scope and passes it to a new
 * PaperUploadViewModel. The definition parameters are not read.
 */
package app.calendar.factory

import org.koin.core.scope.Scope
import app.upload.PaperUploadRepository
import app.upload.PaperUploadViewModel
import org.koin.core.parameter.DefinitionParameters

object PaperUploadViewModelDefinition: Function2<Scope, DefinitionParameters, PaperUploadViewModel>{
    override fun invoke(p1: Scope, p2: DefinitionParameters): PaperUploadViewModel {
        val paramRepository = p1.get<PaperUploadRepository>()
        return PaperUploadViewModel(paramRepository)
    }
}
