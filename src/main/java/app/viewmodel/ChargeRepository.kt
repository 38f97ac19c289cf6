/*
 * Sends the charge and charge-list requests through the shared API service and passes each
 * response to the inherited handleResponse.
 */
package app.viewmodel

import app.api.ApiClient
import app.coroutine.FileDownloader
import com.ralvovio.unipaper.model.ChargeBean
import com.ralvovio.unipaper.model.ResultBean
import com.ralvovio.unipaper.model.SubmitPaperBean

class ChargeRepository : FileDownloader() {

    suspend fun charge(amount: String?): ResultBean<SubmitPaperBean> {
        val service = ApiClient.apiService
        // A null amount is sent as "0".
        return handleResponse(service.charge(amount ?: "0"))
    }

    suspend fun loadChargeList(): ResultBean<List<ChargeBean>> {
        val service = ApiClient.apiService
        return handleResponse(service.getChargeList())
    }
}
