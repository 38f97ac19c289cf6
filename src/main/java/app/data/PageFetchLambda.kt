/*
 * Binds a repository to one page number, so each call fetches that home page.
 */
package app.data

import com.ralvovio.unipaper.model.MainBean
import com.ralvovio.unipaper.model.ResultBean

class PageFetchLambda(private val repository: HomeRepository, private val pageNum: Int) {
    suspend operator fun invoke(): ResultBean<MainBean> {
        return repository.fetchHomeInfo(pageNum)
    }
}
