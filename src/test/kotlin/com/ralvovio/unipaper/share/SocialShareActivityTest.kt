/*
 * Drives SocialShareActivity from a "protocol" extra that holds a shareConfig array and a callback
 * name, and checks what the QQ and WeChat SDKs are handed. QQ shares are read back from
 * Tencent.lastShare. WeChat requests are caught by a proxy IWXAPI that is put into AppConfig.wxApi
 * before each test, and WeChat's reply is delivered through MMessageActV2 to the app's
 * WXEntryActivity. A config with one target shares at once, and one with two targets shows a
 * picker dialog first. The activity finishes once a share has an outcome, and a WeChat share waits
 * for its reply before it does.
 */
package com.ralvovio.unipaper.share

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import com.ralvovio.unipaper.testing.awaitUntil
import com.ralvovio.unipaper.testing.nextStarted
import com.ralvovio.unipaper.testing.startedScreen
import com.ralvovio.unipaper.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.tauth.Tencent
import bean.RouterEvent
import config.AppConfig
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import sharing.ShareOutcome
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class SocialShareActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Every request passed to sendReq, in call order, so sent.last() is the latest WeChat share.
     * It is never cleared, so a test that counts requests relies on a fresh instance per test.
     */
    private val sent = mutableListOf<SendMessageToWX.Req>()

    /** The WeChat app is absent: the SDK's API object keeps the requests the app hands it. */
    @Before
    fun wechat() {
        // Cleared so that a QQ share left by an earlier test cannot satisfy the waits and checks
        // here.
        Tencent.lastShare = null
        val api = Proxy.newProxyInstance(IWXAPI::class.java.classLoader, arrayOf(IWXAPI::class.java)) { _, method, args ->
            if (method.name == "sendReq") sent += args[0] as SendMessageToWX.Req
            // Every IWXAPI method that returns a primitive Boolean answers true, so the app takes
            // WeChat as present and each request as accepted. Other methods return null.
            if (method.returnType == Boolean::class.javaPrimitiveType) true else null
        }
        // The proxy is written into the static field by reflection so that the app's share code
        // reaches it instead of a real API object.
        ReflectionHelpers.setStaticField(AppConfig::class.java, "wxApi", api)
    }

    /**
     * Builds one shareConfig entry per target, each with the same title, text and url, and puts
     * the callback name "shared" beside them. The activity is then built through create, start and
     * resume.
     */
    private fun share(vararg targets: String): SocialShareActivity {
        val config = JSONArray(targets.map {
            JSONObject().put("title", "Title").put("desc", "Text").put("url", "https://page.example/1").put("shareTo", it)
        })
        val protocol = JSONObject().put("shareConfig", config).put("callback", "shared").toString()
        val intent = Intent(context, SocialShareActivity::class.java).putExtra("protocol", protocol)
        return Robolectric.buildActivity(SocialShareActivity::class.java, intent).setup().get()
    }

    @Test
    fun eachTargetIsHandedTitleTextAndLink() {
        // The QQ Bundle carries a cflag per target: 0 for "qq" and 1 for "qzone".
        for ((target, cflag) in listOf("qq" to 0, "qzone" to 1)) {
            val activity = share(target)
            // A QQ share needs no reply here; the wait ends when the activity finishes.
            awaitUntil { activity.isFinishing }
            val bundle = Tencent.lastShare
            assertEquals(listOf("Title", "Text", "https://page.example/1", cflag),
                listOf(bundle.getString("title"), bundle.getString("summary"), bundle.getString("targetUrl"), bundle.getInt("cflag")))
            assertEquals("分享成功", ShadowToast.getTextOfLatestToast())
        }
        // "wechat" maps to the session scene and "group" to the timeline scene.
        for ((target, scene) in listOf("wechat" to SendMessageToWX.Req.WXSceneSession, "group" to SendMessageToWX.Req.WXSceneTimeline)) {
            val activity = share(target)
            // shareSent becomes true once the request has reached the API. The activity stays open
            // until WeChat answers.
            awaitUntil { activity.shareSent }
            val req = sent.last()
            assertEquals(listOf("Title", "Text", "https://page.example/1", scene),
                listOf(req.message.title, req.message.description, (req.message.mediaObject as WXWebpageObject).webpageUrl, req.scene))
            // The ERR_OK reply lets this activity finish before the loop starts the next share.
            answer(BaseResp.ErrCode.ERR_OK)
            awaitUntil { activity.isFinishing }
        }
    }

    /** WeChat's answer, to the app's WeChat entry screen. */
    private fun answer(code: Int) {
        // The reply bundle is built the way the WeChat app sends one: a token key first, then the
        // response fields written by toBundle.
        val answer = Bundle().apply { putString("wx_token_key", "com.tencent.mm.openapi.token") }
        SendMessageToWX.Resp().apply { errCode = code }.toBundle(answer)
        // Addressed to this app's own package. The intent this starts is then built into
        // WXEntryActivity, which passes the reply on.
        MMessageActV2.send(context, MMessageActV2.Args().apply { targetPkgName = context.packageName; bundle = answer })
        startedScreen<WXEntryActivity>(nextStarted())
    }

    @Test
    fun aShareSentAgainAfterAReleaseHearsItsAnswerAndAFailureEndsTheCallersCallback() {
        // Records each callback that fires, in order: "success" for a success and the caller's
        // callback name for a cancel.
        val ended = mutableListOf<String?>()
        ShareOutcome.shareCallback = object : ShareOutcome.ShareCallback {
            override fun onShareSuccess(shareBean: RouterEvent?, platform: String?, callback: String?) { ended += "success" }
            override fun onShareCancel(shareBean: RouterEvent?, platform: String?, callback: String?) { ended += callback }
        }
        val activity = share("wechat")
        awaitUntil { activity.shareSent }
        // The share is released and then sent again. The reply that arrives after the second send
        // must still reach the activity.
        activity.platformShare.release()
        activity.platformShare.share()
        answer(BaseResp.ErrCode.ERR_SENT_FAILED)
        awaitUntil { activity.isFinishing }
        // The failed send is reported through onShareCancel with the "shared" callback, and
        // success never fires.
        assertEquals(listOf("shared"), ended)
        // The outcome clears the static callback after use, so a later share cannot call back into
        // this test.
        assertNull(ShareOutcome.shareCallback)
    }

    @Test
    fun thePickerSharesTheChosenTarget() {
        // With two targets nothing is shared yet; a picker dialog lists the targets instead.
        share("wechat", "qzone")
        // The picker's content view holds one row per target as its first child, in shareConfig
        // order.
        val rows = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as LinearLayout
        assertEquals(2, rows.childCount)
        // The second row is "qzone".
        rows.getChildAt(1).performClick()
        awaitUntil { Tencent.lastShare != null }
        // cflag 1 is the qzone share, and no WeChat request was made, so only the chosen target
        // was shared.
        assertEquals(1, Tencent.lastShare.getInt("cflag"))
        assertEquals(0, sent.size)
    }
}
