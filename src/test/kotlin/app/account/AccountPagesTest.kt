package app.account

import com.ralvovio.unipaper.testing.nextStarted
import com.ralvovio.unipaper.testing.openRoute
import com.ralvovio.unipaper.testing.startedScreen
import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.device.DeviceHeaders
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.common.showUpdateDialog
import com.ralvovio.unipaper.model.UpdateInfoBean
import com.ralvovio.unipaper.testing.Backend
import com.ralvovio.unipaper.testing.awaitUntil
import com.ralvovio.unipaper.testing.loginAs
import com.ralvovio.unipaper.ui.contact.ContactActivity
import com.ralvovio.unipaper.ui.coupon.CouponActivity
import com.ralvovio.unipaper.ui.feedback.FeedbackActivity
import com.ralvovio.unipaper.ui.home.HomeActivity
import com.ralvovio.unipaper.ui.login.LoginActivity
import com.ralvovio.unipaper.ui.paper.click
import com.ralvovio.unipaper.ui.settings.SettingsActivity
import kotlinx.coroutines.runBlocking
import app.api.ApiClient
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
import session.UserSession
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AccountPagesTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The account tab of the home screen, opened as its bottom navigation does. */
    private fun accountTab(): View = Robolectric.buildActivity(HomeActivity::class.java).setup().get().let {
        it.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.nav_setting
        it.supportFragmentManager.findFragmentByTag("setting")!!.requireView()
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /** Taps the first button of the dialog on screen (its positive button). */
    private fun confirm() = ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_dialog_ok).performClick()

    @Test
    fun theAccountTabShowsTheLoggedOutStateThenTheUserAndOpensItsItems() {
        val tab = accountTab()
        val list = tab.findViewById<RecyclerView>(R.id.rv_list_date)
        awaitUntil { list.adapter?.itemCount == 7 }
        assertEquals("点击登录", text(tab, R.id.tv_user_name))
        tab.findViewById<View>(R.id.sdv_avatar).performClick()
        assertEquals(LoginActivity::class.java.name, nextStarted().component!!.className)

        loginAs("13900001211")
        val userTab = accountTab()
        awaitUntil { text(userTab, R.id.tv_user_name) == "13900001211" }
        assertEquals("0", text(userTab, R.id.tv_bean_count))
        val items = userTab.findViewById<RecyclerView>(R.id.rv_list_date)
        items.measure(0, 0); items.layout(0, 0, 1000, 2000)
        items.findViewHolderForAdapterPosition(6)!!.itemView.performClick()
        assertEquals(SettingsActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun aFailedLoadShowsTheErrorPageAndItsRetryLoadsAgain() {
        loginAs("13900001212")
        val token = DeviceHeaders.instance.getParams()["PPU"]
        DeviceHeaders.instance.getParams()["PPU"] = "unknown-token"
        val tab = accountTab()
        val error = tab.findViewById<View>(R.id.error_layout)
        awaitUntil { error.visibility == View.VISIBLE }
        DeviceHeaders.instance.getParams()["PPU"] = token!!
        error.performClick()
        awaitUntil { text(tab, R.id.tv_user_name) == "13900001212" }
        assertEquals(View.GONE, error.visibility)
    }

    @Test
    fun aLaterLoadThatSucceedsHidesTheErrorPage() {
        loginAs("13900001217")
        val token = DeviceHeaders.instance.getParams()["PPU"]!!
        DeviceHeaders.instance.getParams()["PPU"] = "unknown-token"
        val tab = accountTab()
        awaitUntil { tab.findViewById<View>(R.id.error_layout).visibility == View.VISIBLE }
        DeviceHeaders.instance.getParams()["PPU"] = token
        (tab.context as Activity).findViewById<BottomNavigationView>(R.id.nav_view).apply { selectedItemId = R.id.nav_home; selectedItemId = R.id.nav_setting }
        awaitUntil { text(tab, R.id.tv_user_name) == "13900001217" }
        assertEquals(View.GONE, tab.findViewById<View>(R.id.error_layout).visibility)
    }

    @Test
    fun settingsChecksForUpdatesClearsTheCacheAndLogsOut() {
        loginAs("13900001213")
        val settings = openRoute<SettingsActivity>("/jump/setting")
        settings.click(R.id.tv_check_for_updates)
        awaitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.update_title_text)?.text == "Version 1.3.0" }
        val shown = ShadowDialog.getShownDialogs().size
        showUpdateDialog(settings, UpdateInfoBean().apply { apkUrl = "u"; apkMD5 = "m" })
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
        // both links of the agreement text keep their colour
        val agreement = settings.findViewById<TextView>(R.id.tv_user_protocol).text as Spanned
        assertEquals(2, agreement.getSpans(0, agreement.length, ForegroundColorSpan::class.java).size)

        val cached = File(app.cacheDir, "cached.tmp").apply { writeText("x") }
        settings.click(R.id.tv_clear_cache)
        awaitUntil { ShadowToast.showedToast("缓存已清除") }
        assertFalse(cached.exists())

        settings.click(R.id.tv_logout)
        confirm()
        assertTrue(settings.isFinishing)
        assertFalse(UserSession.loginService.isLoggedIn())
    }

    @Test
    fun settingsInTheBackgroundStillOffersTheLogoutAfterALogoutAndALogin() {
        loginAs("13900001218")
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().pause().stop()
        UserSession.loginService.logout()
        loginAs("13900001218")
        assertEquals(View.VISIBLE, settings.start().resume().get().findViewById<View>(R.id.tv_logout).visibility)
    }

    @Test
    fun deletingTheAccountLogsOutAndTheServerRefusesItsToken() {
        loginAs("13900001214")
        val token = DeviceHeaders.instance.getParams()["PPU"]!!
        val settings = openRoute<SettingsActivity>("/jump/setting")
        settings.click(R.id.tv_delete_account)
        confirm()
        awaitUntil { settings.isFinishing }
        assertFalse(UserSession.loginService.isLoggedIn())
        DeviceHeaders.instance.getParams()["PPU"] = token
        assertEquals(10001, runBlocking { ApiClient.apiService.getPersonInfo() }.code)
    }

    @Test
    fun feedbackWithTextIsStoredAndEmptyFeedbackIsRefused() {
        loginAs("13900001215")
        val feedback = openRoute<FeedbackActivity>("/jump/feedback")
        feedback.click(R.id.tv_submit)
        assertTrue(ShadowToast.showedToast("请输入反馈内容"))
        feedback.findViewById<EditText>(R.id.et_content).setText("  The report came fast.  ")
        feedback.findViewById<EditText>(R.id.et_contact).setText("me@example.com")
        feedback.click(R.id.tv_submit)
        awaitUntil { feedback.isFinishing }
        assertTrue(Backend.server.log().any { it.endsWith("(me@example.com): The report came fast.") })
    }

    @Test
    fun aCouponCodeIsExchangedOnceAndRefusedTheSecondTime() {
        loginAs("13900001216")
        repeat(2) { attempt ->
            val coupon = openRoute<CouponActivity>("/jump/redeem")
            coupon.findViewById<EditText>(R.id.et_coupon).setText(" FRIEND7Q2X\n")
            coupon.click(R.id.btn_exchange)
            if (attempt == 0) awaitUntil { coupon.isFinishing }
            else awaitUntil { ShadowToast.showedToast("Coupon code already used") }
            assertEquals(attempt == 0, coupon.isFinishing)
        }
        assertEquals(1, Backend.server.log().count { it.startsWith("Coupon FRIEND7Q2X exchanged") })
    }

    @Test
    fun theContactPageOpensTheSupportChatOrSaysItCannot() {
        val contact = openRoute<ContactActivity>("/jump/lianxikefu")
        val chat = shadowOf(contact).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, chat.action)
        assertTrue(chat.dataString!!.startsWith("mqqwpa://im/chat"))
        assertTrue(contact.isFinishing)

        shadowOf(app).checkActivities(true)
        assertTrue(openRoute<ContactActivity>("/jump/lianxikefu").isFinishing)
        assertTrue(ShadowToast.showedToast("未安装QQ，无法联系客服"))
    }
}
