package app.agreement

import app.api.ApiClient
import app.coroutine.FileDownloader
import com.ralvovio.unipaper.model.ResultBean
import com.ralvovio.unipaper.model.UserLoginInfo

class LoginRepository : FileDownloader() {
    //获取验证码
    suspend fun requestValidCode(phone:String){
        // Failures are only printed, so callers get no signal whether the code was sent.
        try {
            ApiClient.apiService.getValidCode(phone)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * The "wechatclient" literal selects the login channel on the server; the QQ call uses
     * "qqclient".
     */
    suspend fun loginWithWechat(code: String): ResultBean<UserLoginInfo> {
        return handleResponse(ApiClient.apiService.loginWechat("wechatclient", code))
    }
    suspend fun loginWithQq(accessToken: String,openid:String): ResultBean<UserLoginInfo> {
        return handleResponse(ApiClient.apiService.loginQQ("qqclient", accessToken,openid))
    }
}
