/*
 * Logs in by phone and verification code. It sends the fixed "mobile" type to the phone login
 * endpoint.
 */
package app.agreement

import app.api.ApiClient
import com.ralvovio.unipaper.model.ResultBean
import com.ralvovio.unipaper.model.UserLoginInfo

class LoginPhoneBlock(
    private val loginRepository: LoginRepository,
    private val phone: String,
    private val validCode: String
) {
    suspend operator fun invoke(): ResultBean<UserLoginInfo> {
        // The raw API response becomes a ResultBean through handleResponse.
        return loginRepository.handleResponse(
            ApiClient.apiService
                .loginPhone("mobile", phone, validCode)
        )
    }
}
