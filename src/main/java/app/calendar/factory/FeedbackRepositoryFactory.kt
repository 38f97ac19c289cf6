package app.calendar.factory

import app.feedback.FeedbackRepository
import app.scope.ReceiverScope
import app.util2.VarargsHolder

/**
 * Builds a new FeedbackRepository on each call; the varargs argument is unused here.
 */
object FeedbackRepositoryFactory: Function2<ReceiverScope, VarargsHolder, FeedbackRepository> {
    override fun invoke(p1: ReceiverScope, p2: VarargsHolder): FeedbackRepository {
        return FeedbackRepository()
    }

}
