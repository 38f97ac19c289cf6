package app.calendar.factory

import app.scope.ReceiverScope
import app.upload.PaperUploadRepository
import app.upload.PaperUploadViewModel
import app.util2.VarargsHolder

/**
 * Needs a PaperUploadRepository resolvable from the scope before the view model can be built.
 */
object PaperUploadViewModelFactory: Function2<ReceiverScope, VarargsHolder, PaperUploadViewModel>{
    override fun invoke(p1: ReceiverScope, p2: VarargsHolder): PaperUploadViewModel {
        val paramRepository = p1.get<PaperUploadRepository>()
        return PaperUploadViewModel(paramRepository)
    }
}
