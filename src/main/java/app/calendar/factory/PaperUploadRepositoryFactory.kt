package app.calendar.factory

import app.scope.ReceiverScope
import app.upload.PaperUploadRepository
import app.util2.VarargsHolder

/**
 * Builds a new PaperUploadRepository on each call; the varargs argument is unused here.
 */
object PaperUploadRepositoryFactory: Function2<ReceiverScope, VarargsHolder, PaperUploadRepository>{
    override fun invoke(p1: ReceiverScope, p2: VarargsHolder): PaperUploadRepository {
        return PaperUploadRepository()
    }
}
