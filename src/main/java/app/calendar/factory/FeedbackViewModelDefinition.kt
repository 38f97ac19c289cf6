/*
 * Koin definition that resolves a FeedbackRepository from the scope and hands it to a new
 * FeedbackViewModel. The definition parameters are not read.
 */
package app.calendar.factory

import app.feedback.FeedbackRepository
import app.feedback.FeedbackViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object FeedbackViewModelDefinition: Function2<Scope, DefinitionParameters, FeedbackViewModel>{
    override fun invoke(p1: Scope, p2: DefinitionParameters): FeedbackViewModel {
        val paramRepository = p1.get<FeedbackRepository>()
        return FeedbackViewModel(paramRepository)
    }

}
