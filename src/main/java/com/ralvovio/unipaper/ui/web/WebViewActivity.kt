/*
 * Hosts an X5 web page that can send commands back to the app. initViews reads the title and URL
 * from the intent and applies cookies. It gives one listener to both the chrome and view clients
 * so progress and page titles reach the progress bar and toolbar, loads the URL, and then
 * registers a "nativeChannel" bridge handler. That handler parses JSON messages and routes their
 * "name" to a chat intent, the share screen or JumpRouter. JavaScript is switched on in onResume
 * and off in onStop, and onDestroy detaches and destroys the view.
 */
package com.ralvovio.unipaper.ui.web

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import app.api.ApiClient
import app.base.BaseActivity
import router.JumpRouter
import sharing.ShareOutcome
import app.web.ActivityUtils
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.common.string
import com.ralvovio.unipaper.common.color
import com.ralvovio.unipaper.share.SocialShareActivity
import com.ycbjie.webviewlib.BridgeHandler
import com.ycbjie.webviewlib.DefaultHandler
import com.ycbjie.webviewlib.InterWebListener
import com.ycbjie.webviewlib.WebProgress
import com.ycbjie.webviewlib.X5WebView
import org.json.JSONObject
import sharing.LoggingShareCallback

/**
 * 应用内部网页显示
 */
@Route(path = "/jump/h5")
class WebViewActivity : BaseActivity() {

    /**
     * Nullable so onDestroy can release it; every later use goes through ?. and does nothing once
     * it is null.
     */
    private var webView: X5WebView? = null
    private lateinit var mTitle: String

    override fun initViews() {
        mTitle = intent.getStringExtra("title") ?: R.string.web_default_title.string()
        val url = intent.getStringExtra("url")

        setTitle(mTitle)

        webView = findViewById(R.id.web_view)
        val progress = findViewById<WebProgress>(R.id.progress)
        progress.setColor(R.color.web_progress.color())
        progress.show()

        ActivityUtils.applyCookies()
        webView?.let {
            // Both clients report to the same listener, so progress and title callbacks from
            // either end up in the same bar and toolbar title.
            it.x5WebChromeClient.setWebListener(webListener)
            it.x5WebViewClient.setWebListener(webListener)
            it.loadUrl(url)
        }

        initWebViewJsBridge()
    }

    /**
     * A property initializer, so it already exists when initViews runs; each callback looks its
     * view up again instead of caching it.
     */
    private val webListener = object : InterWebListener {
        override fun showErrorView(code: Int) {

        }

        override fun startProgress(mWebProgress: Int) {
            findViewById<WebProgress>(R.id.progress).setProgress(mWebProgress)
        }

        override fun hindProgressBar() {
            // Reports full progress to the bar rather than hiding the view here.
            findViewById<WebProgress>(R.id.progress).setWebProgress(100)
        }

        override fun showTitle(title: String?) {
            // A null page title leaves the toolbar title empty.
            findViewById<TextView>(R.id.toolbar_title).text = title
        }

    }

    @JavascriptInterface
    fun initWebViewJsBridge() {
        webView?.let {
            it.setDefaultHandler(DefaultHandler())
            it.registerHandler("nativeChannel", BridgeHandler { data, function ->
                Log.d("WebViewTag", data)
                // Only the app's own pages (its server's host, or the site that gets its cookies) drive the app.
                val host = Uri.parse(it.url ?: "").host ?: ""
                // A missing page URL gives an empty host, which matches nothing and is rejected.
                // The leading dot in the suffix test means a host that only ends in the same
                // letters, without a dot boundary, is rejected too.
                if (host != Uri.parse(ApiClient.baseUrl).host && host != "ppaper.cn" && !host.endsWith(".ppaper.cn")) {
                    function.onCallBack("Can't handle a message from $host")
                    return@BridgeHandler
                }
                try {
                    // Malformed JSON throws here and is answered through the catch below.
                    val json = JSONObject(data)
                    // A missing "name" becomes an empty string, which matches no branch and gets
                    // the error reply.
                    val action = json.optString("name")
                    val params = json.optString("data")

                    if (params == null) {
                        return@BridgeHandler
                    }

                    // Only rejected hosts, unknown actions and exceptions answer the page; handled
                    // actions return without calling function.
                    when (action) {
                        "callqq" -> {
                            val intent = Intent(Intent.ACTION_VIEW)
                            // The data string becomes the uin parameter; if nothing handles this
                            // scheme, startActivity throws and the catch reports it.
                            intent.data = Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=$params")
                            startActivity(intent)
                        }

                        "share" -> {
                            // The shared callback is replaced before the empty check, so even a
                            // share with empty data resets it.
                            ShareOutcome.shareCallback = LoggingShareCallback()

                            val intent = Intent(this@WebViewActivity, SocialShareActivity::class.java)
                            if (TextUtils.isEmpty(params)) {
                                return@BridgeHandler
                            }
                            // The raw data string is passed on unchanged as the "protocol" extra.
                            intent.putExtra("protocol", params)
                            startActivity(intent)
                        }

                        "jump" -> {
                            JumpRouter.navigate(params)
                        }
                        else -> {
                            val errorMsg = "Can't handle this action: $action"
                            Log.e("WebViewTag", errorMsg)
                            function.onCallBack(errorMsg)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // The exception message, which may be null, is sent back to the page.
                    function.onCallBack(e.message)
                }
            })
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_web_view
    }

    override fun onPostCreateView() {
    }

    override fun onDestroy() {
        webView?.let {
            // removeAllViews clears every child of the parent, not only the web view, before
            // destroy frees it; nulling the field turns later ?. calls into no-ops.
            val view = it.parent as ViewGroup
            view.removeAllViews()
            it.destroy()
            webView = null
        }
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back steps through page history first, and only on the first event of a press; with no
        // history the activity handles the key as usual.
        if (webView?.canGoBack() == true && event.keyCode == KeyEvent.KEYCODE_BACK
                && event.repeatCount == 0) {
            webView?.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onResume() {
        super.onResume()
        // JavaScript is on only while resumed; onStop turns it off, so it stays off while the
        // activity is not visible.
        webView?.run { settings.javaScriptEnabled = true }
    }

    override fun onStop() {
        super.onStop()
        webView?.run { settings.javaScriptEnabled = false }
    }

    companion object{
        const val DEFAULT_CODE=0
    }
}
