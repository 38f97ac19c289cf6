/*
 * Fetches one news-list page from the API service and turns the response into a ResultBean through
 * the inherited handleResponse.
 */
package news.paging

import app.api.ApiClient
import app.coroutine.FileDownloader
import com.ralvovio.unipaper.model.NewsListBean
import com.ralvovio.unipaper.model.ResultBean

class NewsRepository : FileDownloader() {

    suspend fun loadNewsPage(pageNum: Int): ResultBean<NewsListBean> {
        return handleResponse(ApiClient.apiService.getNewsList(pageNum))
    }
}
