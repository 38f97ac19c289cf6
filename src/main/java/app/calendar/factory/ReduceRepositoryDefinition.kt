package app.calendar.factory

import app.reduce.ReduceRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * Builds a new ReduceRepository on each call; the varargs argument is unused.
 */
object ReduceRepositoryDefinition: Function2<Scope, DefinitionParameters, ReduceRepository>{
    /**
     * Nothing is read from the scope, so this needs no other definition.
     */
    override fun invoke(scope: Scope, args: DefinitionParameters): ReduceRepository {
        return ReduceRepository()
    }
}
