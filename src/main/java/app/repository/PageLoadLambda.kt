/*
 * Ties a repository to a fixed page number so that page's fetch can run later as a no-argument
 * suspend call.
 */
package app.repository

import com.ralvovio.unipaper.model.ChargeListHistoryBean
import com.ralvovio.unipaper.model.ResultBean

class PageLoadLambda(
    private val repository: ChargeHistoryRepository,
    private val pageNum: Int
) {
    /**
     * Each call sends a new request, and nothing is cached.
     */
    suspend operator fun invoke(): ResultBean<ChargeListHistoryBean> {
        return repository.fetchChargeHistory(pageNum)
    }
}
