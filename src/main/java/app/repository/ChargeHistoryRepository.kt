/*
 * Fetches one page of charge history from the API and passes the response through handleResponse
 * to get a ResultBean.
 */
package app.repository

import app.api.ApiClient
import app.coroutine.FileDownloader
import com.ralvovio.unipaper.model.ChargeListHistoryBean
import com.ralvovio.unipaper.model.ResultBean

class ChargeHistoryRepository : FileDownloader() {

    /**
     * pageNum is forwarded to the API unchanged.
     */
    suspend fun fetchChargeHistory(pageNum: Int): ResultBean<ChargeListHistoryBean> {
        return handleResponse(ApiClient.apiService.getChargeListHistory(pageNum))
    }
}
