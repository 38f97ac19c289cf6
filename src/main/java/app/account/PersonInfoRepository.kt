package app.account

import app.api.ApiClient
import app.coroutine.FileDownloader
import com.ralvovio.unipaper.model.PersonInfo
import com.ralvovio.unipaper.model.ResultBean

class PersonInfoRepository: FileDownloader() {

    suspend fun fetchPersonInfo(): ResultBean<PersonInfo> {
        // The API call result is handed to handleResponse, which produces the ResultBean
        // returned to callers.
        return handleResponse<PersonInfo>(
            ApiClient.apiService.getPersonInfo()
        )
    }
}
