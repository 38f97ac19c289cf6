/*
 * Provides the QQ and WeChat SDK handles behind ITencentService, registered under a router path.
 * init creates and registers the WeChat API and creates the QQ Tencent instance; wxApi and
 * qqListener then expose them. init must run before wxApi is read, because its backing field is
 * lateinit. Every QQ login callback reports to UserSession's login service, passing the SDK result
 * on success and null on cancel or error.
 */
package app.service.tencent

import android.content.Context
import android.util.Log
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralvovio.unipaper.service.login.ILoginService
import com.ralvovio.unipaper.service.tencent.ITencentService
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import session.UserSession

@Route(path = "/service/tencentservice", name = "腾讯服务")
class TencentService : ITencentService {
    private val listener : IUiListener = LoginListener()


    private class LoginListener : IUiListener {
        // The login service is read once, when the listener is built together with its
        // TencentService.
        private val loginService: ILoginService = UserSession.loginService

        override fun onComplete(obj: Any) {
            loginService.handleLoginData(obj)
        }

        override fun onCancel() {
            loginService.handleLoginData(null)
        }

        override fun onError(uiError: UiError) {
            Log.e("LoginService", "error code: ${uiError.errorCode}, error message: ${uiError.errorMessage},  error detail; ${uiError.errorDetail}")
            loginService.handleLoginData(null)
        }

        override fun onWarning(code: Int) {

        }

    }
    override val wxApi : IWXAPI
        get() = iwxapi

    private lateinit var iwxapi: IWXAPI
    override fun init(context: Context) {
        iwxapi =  WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true)
        iwxapi.registerApp("YOUR_WX_APP_ID")
        Tencent.createInstance("YOUR_QQ_APP_ID", context)
    }

    override val qqListener: IUiListener
        get() = listener

}
