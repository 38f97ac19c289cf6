/*
 * Builds each NewsListViewModel around the NewsRepository single, so repeated factory calls share
 * one repository; resolution fails if that single is undeclared.
 */
package app.calendar.factory

import app.news.NewsListViewModel
import news.paging.NewsRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * Resolves the NewsRepository single for a new NewsListViewModel.
 */
object NewsListViewModelDefinition : (Scope, DefinitionParameters) -> NewsListViewModel {
    public override operator fun invoke(scope: Scope, args: DefinitionParameters): NewsListViewModel = NewsListViewModel(scope.get<NewsRepository>())
}
