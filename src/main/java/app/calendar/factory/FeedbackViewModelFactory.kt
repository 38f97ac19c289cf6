package app.calendar.factory

import app.feedback.FeedbackRepository
import app.feedback.FeedbackViewModel
import app.scope.ReceiverScope
import app.util2.VarargsHolder

/**
 * Needs a FeedbackRepository resolvable from the scope; the varargs argument is unused.
 */
object FeedbackViewModelFactory: Function2<ReceiverScope, VarargsHolder, FeedbackViewModel>{
    override fun invoke(p1: ReceiverScope, p2: VarargsHolder): FeedbackViewModel {
        val paramRepository = p1.get<FeedbackRepository>()
        return FeedbackViewModel(paramRepository)
    }

}
