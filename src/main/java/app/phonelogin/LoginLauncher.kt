/*
 * Runs the phone-and-code login request on the IO dispatcher, then stores the returned login info
 * or, on error, shows the message and stores an empty login info, and finally marks loading
 * complete.
 */
package app.phonelogin

import com.ralvovio.unipaper.model.ResultBean
import com.ralvovio.unipaper.model.UserLoginInfo
import app.agreement.LoginPhoneBlock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import session.UserSession
import state.LoadState2

class LoginLauncher(private val viewModel: PhoneLoginViewModel) {
    suspend fun launch() {
        val result = withContext(Dispatchers.IO) {
            viewModel.mLoginRepository.safeCall(
                LoginPhoneBlock(
                    viewModel.mLoginRepository,
                    viewModel.phone!!,
                    viewModel.code!!
                )::invoke, ""
            )
        }
        when (result) {
            is ResultBean.Success -> {
                val data = result.data
                UserSession.loginService.saveLoginInfo(data)
            }

            is ResultBean.Error -> {
                val exception = result.exception
                viewModel.message.value = exception.message
                UserSession.loginService.saveLoginInfo(UserLoginInfo(null, null, null))
            }
            else -> {}
        }
        // Set for every returned result, but skipped if the request throws, for example on a null
        // phone or code.
        viewModel.loadState.value = LoadState2.COMPLETE
    }
}
