/*
 * Shows a static guide screen with the common guide layout and title; it loads no data, and
 * findViewCached keeps found views in a lazily created map keyed by id.
 */
package com.ralvovio.unipaper.ui.paper

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralvovio.unipaper.R
import app.base.BaseActivity2
import app.base.SafeViewModel

@Route(path = "/jump/guide")
class GuideActivity : BaseActivity2<SafeViewModel>() {
    var viewCache: HashMap<Int, View?>? = null

    override fun getLayoutId(): Int {
        return R.layout.common_guide_layout
    }

    override fun initData() {}

    override fun initView() {
        setupTitle(R.string.common_guide)
    }

    /**
     * A null result is stored but not trusted, so an id that was not found is looked up again on
     * every call.
     */
    override fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }
}
