package session

import com.alibaba.android.arouter.launcher.ARouter
import com.ralvovio.unipaper.service.login.ILoginService

/** The user's login state: the login service that ARouter provides. */
object UserSession {
    val loginService: ILoginService
        get() = ARouter.getInstance().navigation(ILoginService::class.java)
}
