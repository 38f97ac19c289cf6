/*
 * Wraps one page load as a suspend callable that passes its page number straight to the
 * repository.
 */
package news.paging

import com.ralvovio.unipaper.model.NewsListBean
import com.ralvovio.unipaper.model.ResultBean

internal class LoadNewsPageAction(private val model: NewsRepository, private val pageNum: Int) {
    suspend operator fun invoke(): ResultBean<NewsListBean> {
        return model.loadNewsPage(pageNum)
    }
}
