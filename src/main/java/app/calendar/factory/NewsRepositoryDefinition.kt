package app.calendar.factory

import news.paging.NewsRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * Builds a new NewsRepository on each call; the varargs argument is unused.
 */
object NewsRepositoryDefinition: Function2<Scope, DefinitionParameters, NewsRepository>{
    /**
     * Nothing is read from the scope, so this needs no other definition.
     */
    override fun invoke(scope: Scope, args: DefinitionParameters): NewsRepository {
        return NewsRepository()
    }
}
