package app.data

import app.api.ApiClient
import com.ralvovio.unipaper.model.MainBean
import com.ralvovio.unipaper.model.ResultBean

class HomeRepository : UpdateRepository() {
    suspend fun fetchHomeInfo(pageNum: Int): ResultBean<MainBean> {
        // The raw API response for the given page is turned into a ResultBean by handleResponse.
        return handleResponse(ApiClient.apiService.getHomeInfo(pageNum))
    }
}
