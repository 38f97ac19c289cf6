/*
 * Covers the login paths against the stub server, with a separate phone number per test. These are
 * phone login with the code read from the server's SMS log, a wrong code, and WeChat login through
 * WXEntryActivity with a WeChat package installed in the package manager. It also covers the
 * refusal without that package, QQ login through its SDK, an empty QQ answer, and a jump marked
 * isLogin=1 that passes through the login screen. Success is judged by UserSession's login state,
 * the toasts shown and the server's last "Login of user" log line, which ends with the client
 * used.
 */
package com.ralvovio.unipaper.ui.login

import com.ralvovio.unipaper.testing.nextStarted
import com.ralvovio.unipaper.testing.openRoute
import com.ralvovio.unipaper.testing.startedScreen
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.testing.Backend
import com.ralvovio.unipaper.testing.awaitUntil
import com.ralvovio.unipaper.testing.loginAs
import com.ralvovio.unipaper.ui.feedback.FeedbackActivity
import com.ralvovio.unipaper.ui.home.HomeActivity
import com.ralvovio.unipaper.ui.login.phone.PhoneLoginActivity
import com.ralvovio.unipaper.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import router.JumpRouter
import session.UserSession
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so the login state is read again at each use rather than once at construction.
     */
    private val loggedIn get() = UserSession.loginService.isLoggedIn()

    @Test
    fun phoneLoginWithTheSentCodeLogsInAndTheAccountTabShowsTheUser() {
        val phone = "13900001201"
        val screen = openRoute<PhoneLoginActivity>("/jump/loginphone")
        val getCode = screen.findViewById<TextView>(R.id.tv_get_code)
        // Ten digits keeps the get-code button disabled; it turns on with the eleven-digit number
        // below.
        screen.findViewById<EditText>(R.id.et_phone).setText("1390000120")
        assertFalse(getCode.isEnabled)
        screen.findViewById<EditText>(R.id.et_phone).setText(phone)
        assertTrue(getCode.isEnabled)

        getCode.performClick()
        awaitUntil { ShadowToast.showedToast("已发送") }
        // The server logs each code as "SMS to <phone>: <code>", so the latest line for this
        // number holds the code just sent.
        val code = Backend.server.log().last { it.startsWith("SMS to $phone: ") }.substringAfter(": ")
        screen.findViewById<EditText>(R.id.et_code).setText(code)
        screen.findViewById<Button>(R.id.btn_login).performClick()
        // The phone login screen finishes after a successful login.
        awaitUntil { screen.isFinishing }
        assertTrue(loggedIn)

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.nav_setting
        // The setting tab shows the phone number as the user name.
        awaitUntil { home.findViewById<TextView>(R.id.tv_user_name).text == phone }
    }

    @Test
    fun aWrongCodeIsRefusedAndTheLoadingEnds() {
        val screen = openRoute<PhoneLoginActivity>("/jump/loginphone")
        screen.findViewById<EditText>(R.id.et_phone).setText("13900001202")
        // This code was never sent to this number.
        screen.findViewById<EditText>(R.id.et_code).setText("123456")
        screen.findViewById<Button>(R.id.btn_login).performClick()
        // A loading dialog is showing while the login request runs.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // The server's error message is shown as a toast, and after it the loading dialog is
        // closed.
        awaitUntil { ShadowToast.showedToast("Wrong or expired verification code") }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(ShadowToast.showedToast("登录失败"))
        assertFalse(screen.isFinishing || loggedIn)
    }

    @Test
    fun wechatLoginThroughWXEntryActivity() {
        // The WeChat app, played here: installed (as the SDK checks it), it answers the login request.
        val signature = ReflectionHelpers.getStaticField<String>(
            Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE")
        // The installed package carries the SDK's own signature constant, read above by
        // reflection, so the SDK accepts it as WeChat.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            signatures = arrayOf(Signature(signature))
            applicationInfo = ApplicationInfo().apply { packageName = "com.tencent.mm" }
        })
        val screen = openRoute<LoginActivity>("/jump/login")
        screen.findViewById<android.view.View>(R.id.layout_wechat_login).performClick()

        val answer = Bundle().apply { putString("wx_token_key", "com.tencent.mm.openapi.token") }
        // A fresh random code is used for each run, with errCode 0 for success.
        SendAuth.Resp().apply { code = "wx-" + UUID.randomUUID(); errCode = 0 }.toBundle(answer)
        MMessageActV2.send(app, MMessageActV2.Args().apply { targetPkgName = app.packageName; bundle = answer })
        // Other activities may be started first. Each nextStarted call waits for the next intent,
        // and the sequence skips intents until one targets WXEntryActivity.
        val toEntry = generateSequence { nextStarted() }.first { it.component?.className == WXEntryActivity::class.java.name }
        startedScreen<WXEntryActivity>(toEntry)

        awaitUntil { screen.isFinishing }
        assertTrue(loggedIn)
        assertTrue(ShadowToast.showedToast("登录成功"))
        // The server names the client in its login log line.
        assertTrue(Backend.server.log().last { it.startsWith("Login of user") }.endsWith("by wechatclient"))
    }

    @Test
    fun withoutTheWechatAppItsLoginIsRefused() {
        // No WeChat package is installed in this test.
        val screen = openRoute<LoginActivity>("/jump/login")
        screen.findViewById<android.view.View>(R.id.layout_wechat_login).performClick()
        assertTrue(ShadowToast.showedToast("登录失败"))
        assertFalse(screen.isFinishing || loggedIn)
    }

    @Test
    fun qqLoginThroughTheQqSdk() {
        val screen = openRoute<LoginActivity>("/jump/login")
        // No answer is played in this test; the test waits only for the login screen to finish.
        screen.findViewById<android.view.View>(R.id.layout_qq_login).performClick()
        awaitUntil { screen.isFinishing }
        assertTrue(loggedIn)
        assertTrue(Backend.server.log().last { it.startsWith("Login of user") }.endsWith("by qqclient"))
    }

    @Test
    fun anEmptyQqAnswerIsAFailedLoginAndTheLoadingEnds() {
        // The empty answer is handed straight to the view model's qqLogin.
        openRoute<LoginActivity>("/jump/login").mViewModel.qqLogin("")
        awaitUntil { ShadowToast.showedToast("登录失败") }
        // The loading dialog is closed and no user is logged in.
        assertFalse(ShadowDialog.getLatestDialog().isShowing || loggedIn)
    }

    @Test
    fun aJumpThatNeedsALoginOpensTheLoginScreenWhichGoesOnAfterTheLogin() {
        // isLogin=1 makes the jump open the login screen before the target.
        JumpRouter.navigate("ppaper:///jump/feedback?isLogin=1")
        val login = nextStarted()
        // The login intent carries the target path under PATH_ACTIVITY_KEY.
        assertEquals("/jump/feedback", login.getStringExtra("PATH_ACTIVITY_KEY"))
        startedScreen<LoginActivity>(login)
        // The login goes through the API rather than the screen. The open login screen still goes
        // on to FeedbackActivity.
        loginAs("13900001206")
        assertEquals(FeedbackActivity::class.java.name, nextStarted().component!!.className)
    }
}
