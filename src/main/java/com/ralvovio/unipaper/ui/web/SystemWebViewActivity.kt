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


    private val mWebView by lazy { findViewById<WebView>(R.id.web_view) }
    private lateinit var mTitle: String

    override fun initViews() {
        mTitle = intent.getStringExtra("title") ?: 2131689508.string()
        val url = intent.getStringExtra("url")

        setTitle(mTitle)

        mWebView.loadUrl(url!!)

        val progress = findViewById<WebProgress>(R.id.progress)
        progress.setColor(2131099697.color())
        progress.show()

        ActivityUtils.applyCookies()
    }

    override fun getLayoutId(): Int {
        return 2131492915
    }

    override fun onPostCreateView() {
    }
}
