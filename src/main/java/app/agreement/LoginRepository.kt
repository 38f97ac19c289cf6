/*
 * Wraps the login API calls. Requesting a verification code reports success as a Boolean. WeChat
 * and QQ logins pass their API responses through handleResponse, which turns them into a
 * ResultBean of UserLoginInfo.
 */
package app.agreement

import app.api.ApiClient
import app.coroutine.FileDownloader
import com.ralvovio.unipaper.model.ResultBean
import com.ralvovio.unipaper.model.UserLoginInfo

class LoginRepository : FileDownloader() {
    //获取验证码
    suspend fun requestValidCode(phone:String): Boolean {
        // Failures are printed and give false, so callers know whether the code was sent.
        return try {
            ApiClient.apiService.getValidCode(phone)
            // The response is not read. Finishing the call without an exception is what counts as
            // the code being sent.
            true
        }catch (e:Exception){
            e.printStackTrace()
            false
        }
    }

    suspend fun loginWithWechat(code: String): ResultBean<UserLoginInfo> {
        // The fixed "wechatclient" and "qqclient" values name the login type sent with the
        // credentials.
        return handleResponse(ApiClient.apiService.loginWechat("wechatclient", code))
    }
    suspend fun loginWithQq(accessToken: String,openid:String): ResultBean<UserLoginInfo> {
        return handleResponse(ApiClient.apiService.loginQQ("qqclient", accessToken,openid))
    }
}
