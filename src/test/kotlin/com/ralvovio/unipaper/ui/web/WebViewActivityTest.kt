package com.ralvovio.unipaper.ui.web

import com.ralvovio.unipaper.testing.nextStarted
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.testing.Backend
import com.ralvovio.unipaper.testing.startedScreen
import com.ralvovio.unipaper.ui.news.NewsListActivity
import com.ycbjie.webviewlib.BridgeWebView
import com.ycbjie.webviewlib.X5WebView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Robolectric's web engine loads no page: these check the URL handed to it and play the page's bridge calls. */
@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    private val url = Backend.server.baseUrl() + "/files/page.html"

    @Test
    fun h5LoadsThePageAndItsBridgeCallsOpenRoutesOrAreRefused() {
        ARouter.getInstance().build("/jump/h5").withString("url", url).withString("title", "资讯").navigation()
        val activity = startedScreen<WebViewActivity>()
        assertEquals("资讯", activity.findViewById<TextView>(R.id.toolbar_title).text)
        val engine = shadowOf(activity.findViewById<X5WebView>(R.id.web_view).view as android.webkit.WebView)
        assertEquals(url, engine.lastLoadedUrl)

        val bridge = engine.getJavascriptInterface("WebViewJavascriptBridge") as BridgeWebView.JsInterface
        bridge.callHandler("nativeChannel", """{"name":"jump","data":"ppaper:///jump/newslist"}""", "done")
        ShadowLooper.idleMainLooper()
        assertEquals(NewsListActivity::class.java.name, nextStarted().component!!.className)

        bridge.callHandler("nativeChannel", """{"name":"pay","data":"1"}""", "done")
        ShadowLooper.idleMainLooper()
        assertEquals("done(\"Can't handle this action: pay\")", engine.lastEvaluatedJavascript)
    }

    @Test
    fun aPageOfAnotherSiteCannotOpenRoutes() {
        ARouter.getInstance().build("/jump/h5").withString("url", "https://other.example/page.html").navigation()
        val engine = shadowOf(startedScreen<WebViewActivity>().findViewById<X5WebView>(R.id.web_view).view as android.webkit.WebView)
        val bridge = engine.getJavascriptInterface("WebViewJavascriptBridge") as BridgeWebView.JsInterface
        bridge.callHandler("nativeChannel", """{"name":"jump","data":"ppaper:///jump/newslist"}""", "done")
        ShadowLooper.idleMainLooper()
        assertEquals("done(\"Can't handle a message from other.example\")", engine.lastEvaluatedJavascript)
    }

    @Test
    fun h5nLoadsThePageInTheSystemWebView() {
        ARouter.getInstance().build("/jump/h5n").withString("url", url).navigation()
        val activity = startedScreen<SystemWebViewActivity>()
        assertEquals(url, shadowOf(activity.findViewById<android.webkit.WebView>(R.id.web_view)).lastLoadedUrl)
        assertEquals(activity.getString(R.string.web_default_title), activity.findViewById<TextView>(R.id.toolbar_title).text)
    }
}
