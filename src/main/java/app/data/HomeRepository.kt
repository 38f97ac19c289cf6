package app.data

import app.api.ApiClient
import app.coroutine.FileDownloader
import com.ralvovio.unipaper.model.MainBean
import com.ralvovio.unipaper.model.ResultBean

class HomeRepository : BaseRepository() {
    suspend fun fetchHomeInfo(pageNum: Int): ResultBean<MainBean> {
        // The raw API response for the given page is handed to FileDownloader.handleResponse
        // together with this repository.
        return FileDownloader.handleResponse(this, ApiClient.getApiService2().getHomeInfo(pageNum))
    }
}
