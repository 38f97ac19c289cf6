package app.viewmodel

import app.api.ApiClient
import app.coroutine.FileDownloader
import com.ralvovio.unipaper.model.ChargeBean
import com.ralvovio.unipaper.model.ResultBean
import com.ralvovio.unipaper.model.SubmitPaperBean

class ChargeRepository : FileDownloader() {

    suspend fun charge(amount: String?): ResultBean<SubmitPaperBean> {
        // The service is fetched on every call rather than held by the repository.
        val service = ApiClient.instance.getApiService2()
        // A null amount is sent to the service as "0", not left out of the request.
        return service.charge(amount ?: "0").toResult()
    }

    suspend fun loadChargeList(): ResultBean<List<ChargeBean>> {
        val service = ApiClient.instance.getApiService2()
        return service.getChargeList().toResult()
    }
}
