/*
 * Runs WeChat and QQ login through their SDKs as a routable service, and keeps the session token
 * and user id in preferences. init must run before startLogin, because the SDK handles are
 * lateinit. startLogin records the provider, and the SDK callbacks then arrive in
 * handleWechatResponse or handleLoginData, which publish the provider code on thirdPartyResult.
 * saveLoginInfo stores the server's answer and reports it on loginResult, and logout clears the
 * stored values and signals userState.
 */
package app.login

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.LiveData
import app.device.DeviceHeaders
import app.device.PreferenceItem
import app.device.SingleLiveEvent
import com.alibaba.android.arouter.launcher.ARouter
import app.web.ActivityUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralvovio.unipaper.model.UserLoginInfo
import com.ralvovio.unipaper.service.login.ILoginService
import com.ralvovio.unipaper.service.tencent.ITencentService
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent

@Route(path = "/service/loginservice", name = "登录服务")
class LoginServiceImpl : ILoginService {

    private lateinit var iwxapi: IWXAPI

    private lateinit var tencent: Tencent

    /**
     * QQ callback listener, fetched again from ITencentService on each QQ login and passed to
     * tencent.login.
     */
    private var loginListener: IUiListener? = null

    /**
     * Last type passed to startLogin and copied into every third-party result, so observers can
     * tell which provider sent the code; it is null until the first startLogin.
     */
    private var loginType: Int? = null

    private val ppuStore = PreferenceItem("user_ppu", "")

    private val userIdStore = PreferenceItem("user_id", 0L)

    /**
     * Reads and writes go through PreferenceItem under "user_ppu" and default to an empty string;
     * mUserId below works the same under "user_id" with default 0L.
     */
    private var mUserPPu: String by ppuStore

    private var mUserId: Long by userIdStore

    /**
     * Gets an empty LoginResult on logout and is exposed through getUserInfoResult.
     */
    val userState = SingleLiveEvent<LoginResult>()

    /**
     * Reports whether saveLoginInfo received a non-empty ppu, and also reports false when WeChat
     * is not installed.
     */
    private val loginResult = SingleLiveEvent<LoginResult>()

    val thirdPartyResult = SingleLiveEvent<LoginResult>()

    override fun isLoggedIn(): Boolean {
        // Only the stored token decides login state; a stored id with an empty token counts as
        // logged out.
        val current = mUserPPu
        return current.isNotEmpty()
    }

    override fun saveLoginInfo(userLoginInfo: UserLoginInfo) {
        // A null or empty ppu leaves the stored token and id untouched and reports failure.
        val isLogged = if (TextUtils.isEmpty(userLoginInfo.ppu).not()) {
            mUserPPu = userLoginInfo.ppu ?: ""
            // A missing user object stores id 0.
            mUserId = userLoginInfo.user?.run {
                id
            } ?: 0L
            // Headers and web cookies are refreshed only after the new token and id are written.
            DeviceHeaders.instance.refresh()

            ActivityUtils.applyCookies()
            true
        } else {
            false
        }
        loginResult.value = LoginResult().apply {
            success = isLogged
        }
    }

    override fun getUserInfoResult(): LiveData<LoginResult> {
        return userState
    }

    override fun getLoginStatusResult(): LiveData<LoginResult> {
        return loginResult
    }

    override fun startLogin(type: Int, activity: Activity) {
        loginType = type
        //1：微信，2：QQ
        when (type) {
            1 -> loginWechat()
            2 -> loginQQ(activity)
        }
    }

    private fun loginWechat() {
        // Without the WeChat app the failure goes to loginResult, not thirdPartyResult.
        if (iwxapi.isWXAppInstalled.not()) {
            loginResult.value = LoginResult().apply {
                success = false
            }
        } else {
            val auth = SendAuth.Req()
            auth.scope = "snsapi_userinfo"
            auth.state = "xsb_wechat_login"
            iwxapi.sendReq(auth)
        }
    }

    private fun loginQQ(activity: Activity) {
        loginListener = ARouter.getInstance().navigation(ITencentService::class.java).qqListener
        // With a valid QQ session, nothing is started and no result is published.
        if (tencent.isSessionValid.not()) {
            tencent.login(activity, "get_user_info", loginListener)
        } else {
            Log.e("LoginService", "已登录QQ")
        }
    }

    override fun handleWechatResponse(resp: BaseResp) {
        // The code is copied even when errCode is not ERR_OK, while success is false.
        val success = resp.errCode == BaseResp.ErrCode.ERR_OK

        val result = LoginResult().apply {
            code = (resp as SendAuth.Resp).code
            loginType = this@LoginServiceImpl.loginType
            this.success = success
        }
        // postValue lets this run off the main thread, whereas handleLoginData sets the value
        // directly.
        thirdPartyResult.postValue(result)
    }

    override fun logout() {
        // An empty token makes isLoggedIn return false.
        mUserPPu = ""
        mUserId = 0
        val loginResult = LoginResult()
        userState.value = loginResult
    }

    override fun handleLoginData(data: Any?) {
        val result = LoginResult().apply {
            // Any non-null data counts as success, with its toString used as the code.
            code = data?.toString()
            loginType = this@LoginServiceImpl.loginType
            success = data != null
        }
        thirdPartyResult.value = result
    }

    override fun getLoginResult(): LiveData<LoginResult> {
        return thirdPartyResult
    }

    override fun init(context: Context) {
        iwxapi = WXAPIFactory.createWXAPI(context, "WX_APP_ID_PLACEHOLDER", true)
        iwxapi.registerApp("WX_APP_ID_PLACEHOLDER")
        tencent = Tencent.createInstance("QQ_APP_ID_PLACEHOLDER", context)
    }
}
