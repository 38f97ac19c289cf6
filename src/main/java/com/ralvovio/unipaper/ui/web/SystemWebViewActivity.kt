/*
 * Shows a web page in the app with the platform WebView. The launching intent supplies a title,
 * which falls back to a string resource, and a URL. The page is loaded before the progress bar is
 * colored and shown and before cookies are applied.
 */
package com.ralvovio.unipaper.ui.web

import android.webkit.WebView
import com.alibaba.android.arouter.facade.annotation.Route
import app.base.BaseActivity
import app.web.ActivityUtils
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.common.string
import com.ralvovio.unipaper.common.color
import com.ycbjie.webviewlib.WebProgress

/**
 * 应用内部网页显示
 */
@Route(path = "/jump/h5n")
class SystemWebViewActivity : BaseActivity() {


    /**
     * Looked up on first use, after the layout from getLayoutId is in place.
     */
    private val mWebView by lazy { findViewById<WebView>(R.id.web_view) }
    private lateinit var mTitle: String

    override fun initViews() {
        mTitle = intent.getStringExtra("title") ?: R.string.web_default_title.string()
        val url = intent.getStringExtra("url")

        setTitle(mTitle)

        // The "url" extra is required: !! throws when the intent lacks it, so the progress bar and
        // cookies are never set up.
        mWebView.loadUrl(url!!)

        val progress = findViewById<WebProgress>(R.id.progress)
        progress.setColor(R.color.web_progress.color())
        progress.show()

        ActivityUtils.applyCookies()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_system_web_view
    }

    override fun onPostCreateView() {
    }
}
