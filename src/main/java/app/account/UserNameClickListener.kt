/*
 * If a user who is not logged in taps the user name, this opens the login route. Taps from a
 * logged-in user do nothing.
 */
package app.account

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import session.UserSession

object UserNameClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        val login = UserSession.loginService.isLoggedIn()
        if (!login) {
            ARouter.getInstance().build("/jump/login").navigation()
        }
    }
}
