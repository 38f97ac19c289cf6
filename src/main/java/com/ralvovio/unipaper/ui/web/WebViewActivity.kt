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
import app.base.BaseActivity
import router.JumpRouter
import service.RouterService
import util.ActivityUtils
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.common.string
import com.ralvovio.unipaper.share.SocialShareActivity
import com.ycbjie.webviewlib.a_2
import com.ycbjie.webviewlib.d_2
import com.ycbjie.webviewlib.f_2
import com.ycbjie.webviewlib.WebProgress
import com.ycbjie.webviewlib.X5WebView
import org.json.JSONObject
import router.DefaultRouter

/**
 * 应用内部网页显示
 */
@Route(path = "/jump/h5")
class WebViewActivity : BaseActivity() {

    private var webView: X5WebView? = null
    private lateinit var mTitle: String

    override fun initViews() {
        mTitle = intent.getStringExtra("title") ?: 2131689508.string()
        val url = intent.getStringExtra("url")

        setTitle(mTitle)

        webView = findViewById(R.id.web_view)
        val progress = findViewById<WebProgress>(R.id.progress)
        progress.setColor(2131099697.color())
        progress.a()

        ActivityUtils.setTransparentStatusBar()
        webView?.let {
            it.x5WebChromeClient.c = webListener
            it.x5WebViewClient.a = webListener
            it.loadUrl(url)
        }

        initWebViewJsBridge()
    }

    private val webListener = object : f_2 {
        override fun c(code: Int) {

        }

        override fun b(mWebProgress: Int) {
            findViewById<WebProgress>(R.id.progress).setProgress(mWebProgress)
        }

        override fun d() {
            findViewById<WebProgress>(R.id.progress).setWebProgress(100)
        }

        override fun a(title: String?) {
            findViewById<TextView>(R.id.toolbar_title).text = title
        }

    }

    @JavascriptInterface
    fun initWebViewJsBridge() {
        webView?.let {
            it.setDefaultHandler(d_2())
            it.A.put("nativeChannel", a_2 { data, function ->
                Log.d("WebViewTag", data)
                try {
                    val json = JSONObject(data)
                    val action = json.optString("name")
                    val params = json.optString("data")

                    if (params == null) {
                        return@a_2
                    }

                    when (action) {
                        "callqq" -> {
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=$params")
                            startActivity(intent)
                        }

                        "share" -> {
                            RouterService.router = DefaultRouter()

                            val intent = Intent(this@WebViewActivity, SocialShareActivity::class.java)
                            if (TextUtils.isEmpty(params)) {
                                return@a_2
                            }
                            intent.putExtra("protocol", params)
                            startActivity(intent)
                        }

                        "jump" -> {
                            JumpRouter.navigate(params)
                        }
                        else -> {
                            val errorMsg = "Can't handle this action: $action"
                            Log.e("WebViewTag", errorMsg)
                            function.a(errorMsg)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    function.a(e.message)
                }
            })
        }
    }

    override fun getLayoutId(): Int {
        return 2131492917
    }

    override fun onPostCreateView() {
    }

    override fun onDestroy() {
        webView?.let {
            val view = it.parent as ViewGroup
            view.removeAllViews()
            it.destroy()
            webView = null
        }
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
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
