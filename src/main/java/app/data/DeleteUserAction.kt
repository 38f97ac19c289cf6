package app.data

import app.api.ApiClient
import com.ralvovio.unipaper.model.BaseResponse

class DeleteUserAction(
    private val repository: UpdateRepository
) {
    /**
     * Deletes the current user and returns the unwrapped response body from handleResponse.
     */
    suspend operator fun invoke(): Any? {
        val apiService = ApiClient.apiService
        val resp: BaseResponse = apiService.deleteUser()

        return repository.handleResponse<Any>(resp)
    }
}
