package app.account

import app.api.ApiClient
import app.coroutine.FileDownloader
import com.ralvovio.unipaper.model.PersonInfo
import com.ralvovio.unipaper.model.ResultBean

class PersonInfoRepository: FileDownloader() {

    suspend fun fetchPersonInfo(): ResultBean<PersonInfo> {
        // The API call result is handed to requestWithResultBean, which produces the ResultBean
        // returned to callers.
        return requestWithResultBean<PersonInfo>(
            ApiClient.instance.getApiService2().getPersonInfo()
        )
    }
}
