/*
 * Runs a QQ login from a raw JSON response string. It shows progress, then parses the token and
 * openid on the IO dispatcher. It calls the QQ login through the repository's safeCall and hides
 * progress. Success saves the returned login info, and an error saves an all-null UserLoginInfo.
 */
package app.agreement

import session.UserSession
import com.ralvovio.unipaper.model.QQLoginResp
import com.ralvovio.unipaper.model.ResultBean
import com.ralvovio.unipaper.model.UserLoginInfo
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class QqLoginHandler(private val loginViewModel: LoginViewModel,private val qqResponse:String) {
    suspend operator fun invoke() {
        // This runs on the launching coroutine's dispatcher, not IO, because LiveData.value must
        // be set on the main thread.
        loginViewModel.uiState.value = LoginViewModel.LoginUiModel(showProgress = true)
        val result =
            withContext(Dispatchers.IO) {
                val moshi = Moshi
                    .Builder()
                    .add(KotlinJsonAdapterFactory()).build()
                // An empty or malformed QQ answer ends here as an Error, like a failed request.
                val obj = try { moshi.adapter(QQLoginResp::class.java).fromJson(qqResponse)!! } catch (e: Exception) { return@withContext ResultBean.Error(e) }
                // The message string is given to safeCall along with the block's invoke reference.
                loginViewModel.mLoginRepository.safeCall(QqLoginBlock(loginViewModel.mLoginRepository,obj.accessToken, obj.openid)::invoke, "网络错误")
            }
        loginViewModel.uiState.value = LoginViewModel.LoginUiModel(showProgress = false)
        // Any result that is neither Success nor Error saves nothing.
        if (result is ResultBean.Success) {
            UserSession.loginService.saveLoginInfo(result.data)

        } else if (result is ResultBean.Error) {
            UserSession.loginService.saveLoginInfo(UserLoginInfo(null, null, null))
        }
    }
}
