package app.login

import android.content.Context
import android.util.Log
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.alibaba.android.arouter.launcher.ARouter
import com.ralvovio.unipaper.service.login.ILoginService
import session.UserSession

/**
 * ARouter路由拦截器，用于登陆验证
 */
@Interceptor(priority = 8, name = "login")
class LoginInterceptor : IInterceptor {

    /**
     * Read once when the interceptor is created; if UserSession has no service yet, isLogin stays
     * null for this instance.
     */
    var loginService: ILoginService? = UserSession.loginService

    /**
     * The operation of this interceptor.
     *
     * @param postcard           meta
     * @param callback           cb
     */
    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        val needLogin = postcard?.extras?.getString("isLogin")
        val isLogin = loginService?.isLoggedIn()

        Log.d("LoginInterceptorImpl", " needLogin： $needLogin，isLogin：$isLogin")

        // Only an explicit false blocks the route: a null login service gives isLogin null, and
        // the route then continues.
        if ("1" == needLogin && isLogin==false) {
            // The login screen opens instead (past the interceptors); after a login it goes on to the
            // route asked for.
            ARouter.getInstance().build("/jump/login").with(postcard?.extras)
                .withString("PATH_ACTIVITY_KEY", postcard?.path).greenChannel().navigation()
            // Interrupting with null passes no exception to the route callback.
            callback?.onInterrupt(null)
        } else {
            callback?.onContinue(postcard)
        }
    }

    override fun init(context: Context?) {

    }

}
