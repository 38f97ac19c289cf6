package app.data

import app.api.ApiClient
import com.ralvovio.unipaper.model.BaseResponse
import com.ralvovio.unipaper.model.Empty
import com.ralvovio.unipaper.model.ResultBean

class DeleteUserAction(
    private val repository: UpdateRepository
) {
    /**
     * Deletes the current user and returns the result that handleResponse makes of the answer.
     */
    suspend operator fun invoke(): ResultBean<Empty> {
        val apiService = ApiClient.apiService
        val resp: BaseResponse<Empty> = apiService.deleteUser()

        return repository.handleResponse(resp)
    }
}
