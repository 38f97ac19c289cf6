/*
 * Runs a login with a WeChat code. It flags the UI as loading, runs WechatLoginBlock with the code
 * on the IO dispatcher through the repository's safeCall with a fixed message, and clears the
 * loading flag; on success it stores the returned login info.
 */
package app.agreement

import com.ralvovio.unipaper.model.ResultBean
import com.ralvovio.unipaper.model.UserLoginInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import session.UserSession

class LoginCoroutine (
    private val viewModel : LoginViewModel,
    private val code : String
) {

    suspend fun run() {
        viewModel.uiState.value = LoginViewModel.LoginUiModel(true)

        val result = withContext(Dispatchers.IO) {
            viewModel.mLoginRepository.safeCall(
                WechatLoginBlock(viewModel.mLoginRepository, code)::invoke,
                "网络错误"
            )
        }

        // The loading flag is reset before the result is examined, so it is cleared after both
        // success and error; result types other than these two change nothing further.
        viewModel.uiState.value = LoginViewModel.LoginUiModel(false)

        when (result) {
            is ResultBean.Success -> UserSession.loginService.saveLoginInfo(result.data)
            is ResultBean.Error -> {
                // A failed login clears the stored login info
                UserSession.loginService.saveLoginInfo(UserLoginInfo(null, null, null))
            }
            else -> {
            }
        }
    }
}
