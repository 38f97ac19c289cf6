/*
 * Koin definition that returns a fresh FeedbackRepository on every call and uses neither the scope
 * nor the definition parameters.
 */
package app.calendar.factory

import app.feedback.FeedbackRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object FeedbackRepositoryDefinition: Function2<Scope, DefinitionParameters, FeedbackRepository> {
    override fun invoke(scope: Scope, args: DefinitionParameters): FeedbackRepository {
        return FeedbackRepository()
    }

}
