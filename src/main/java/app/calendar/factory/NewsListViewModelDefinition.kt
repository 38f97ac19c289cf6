package app.calendar.factory

import android.support.v4.media.ScopeResolution
import app.news.NewsListViewModel
import app.news.NewsRepository
import app.scope.ReceiverScope
import app.util2.VarargsHolder

/**
 * Resolves the NewsRepository single for a new NewsListViewModel. The cast assumes that class is
 * bound to a NewsRepository.
 */
object NewsListViewModelDefinition : (scope: ReceiverScope, parametersHolder: VarargsHolder) -> NewsListViewModel {
    public override operator fun invoke(scope: ReceiverScope, args: VarargsHolder): NewsListViewModel = NewsListViewModel(ScopeResolution.resolve(scope, "\$receiver", args,
        "it", NewsRepository::class.java, null, null) as NewsRepository)
}
