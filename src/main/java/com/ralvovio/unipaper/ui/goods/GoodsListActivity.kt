/*
 * Shows a paged list of goods held in GoodsViewModel and sends a tapped item through JumpRouter.
 * initView copies source and type from the launching intent and wires a LoadStateManager: refresh
 * resets pageIndex to 1 and loads page 1, while load-more asks for whatever pageIndex the view
 * model holds. initData attaches the lazily built adapter to the list. observeViewModel redraws
 * the whole list after a successful load and turns load-more off unless uiState says more pages
 * remain. The adapter and both listeners read source, type, goodsItems and pageIndex, which are
 * shared with the view model.
 */
package com.ralvovio.unipaper.ui.goods

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity2
import app.base.LoadStateManager
import app.goods.GoodsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.common.report
import com.ralvovio.unipaper.ui.base.FootNoDataHolder
import com.ralvovio.unipaper.view.sugaradapter.SugarAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import router.JumpRouter
import session.UserSession
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Registered with ARouter under this path so the screen can be opened by route string.
 */
@Route(path = "/jump/goodslist")
class GoodsListActivity : BaseActivity2<GoodsViewModel>() {
    override fun getLayoutId() = R.layout.activity_goods_list
    private val mViewModel by viewModel<GoodsViewModel>()
    /**
     * Empty until initView copies the intent's "source" extra; it goes into every page load and
     * into the click extras.
     */
    private var source = ""
    private var type = ""
    /**
     * Lazy so the adapter is built on first use in setupRecyclerView, after mViewModel is
     * available; it renders mViewModel.goodsItems directly.
     */
    private val adapter by lazy {
        SugarAdapter.SugarAdapterBuilder(mViewModel.goodsItems)
                .add(GoodsListHolder::class.java) { holder ->
                    holder.setOnItemClickListener {
                        // Guests are sent to the login route and the tap ends there, so no jump
                        // happens and no click event is reported.
                        if (!UserSession.loginService.isLoggedIn()) {
                            ARouter.getInstance().build("/jump/login").navigation()
                            return@setOnItemClickListener
                        }

                        // Carries this screen's source and type plus the launching intent's
                        // INTENT_CHECK_FROM and EXTRA_URI extras to the target; extras that are
                        // absent are stored as null.
                        val extras = Bundle().apply {
                            this.putString("source", source)
                            this.putString("INTENT_CHECK_FROM", intent.getStringExtra("INTENT_CHECK_FROM"))
                            this.putString("type", type)
                            this.putParcelable("EXTRA_URI", intent.getParcelableExtra("EXTRA_URI"))
                        }
                        // The tapped item's jump field drives navigation, and this activity's
                        // intent data and flags are handed over unchanged.
                        JumpRouter.navigate(it.jump, this, extras, this.intent.data, intent.flags)

                        logMap("goods_list_click")
                    }
                }
                .add(FootNoDataHolder::class.java, null)
                .build()
    }

    override fun initView() {
        source = intent.getStringExtra("source") ?: ""
        // A missing "type" extra becomes "0", unlike source, which defaults to empty.
        type = intent.getStringExtra("type") ?: "0"

        LoadStateManager().apply {
            setRefreshLayout(findViewById(R.id.refresh_layout))
            setEmptyView(findViewById<LinearLayout>(R.id.empty_layout))
            setErrorView(findViewById<LinearLayout>(R.id.error_layout))
            setRecyclerView(findViewById(R.id.rv_list))
            bindStatus(this@GoodsListActivity, mViewModel.loadState)
            setOnRefreshListener(object : LoadStateManager.OnRefreshListener {
                override fun onRefresh() {
                    mViewModel.apply {
                        // Resetting the shared pageIndex here means later load-more calls start
                        // again from the value set for page 1.
                        pageIndex = 1
                        loadPage(this@GoodsListActivity.type, source, 1)
                    }
                }
            })
            setOnLoadMoreListener(object: LoadStateManager.OnLoadMoreListener{
                override fun onLoadMore() {
                    mViewModel.apply {
                        // This screen never advances pageIndex; load-more sends the view model's
                        // current value as is.
                        loadPage(this@GoodsListActivity.type, source, pageIndex)
                    }
                }
            })
            mount()
        }
    }

    override fun initData() {
        setupTitle(R.string.goods_list_title)
        logMap("goods_list_show")
        findViewById<RecyclerView>(R.id.rv_list)
                .apply {
                    layoutManager = LinearLayoutManager(this@GoodsListActivity)
                    // The qualifier is needed because inside apply a bare adapter names the
                    // RecyclerView's own property.
                    adapter = this@GoodsListActivity.adapter
                }
    }

    override fun observeViewModel() {
        // The check is == true, so a null isListSuccess counts as failure and leaves the list
        // untouched.
        mViewModel.uiState.observe(this, {
            if (it.isListSuccess == true) {
                adapter.notifyDataSetChanged()
            }
            // Load-more stays on only when isLastPage is exactly false; true or null both disable
            // it.
            findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                    .setEnableLoadMore(it.isLastPage == false)
        })
    }

    /** The screen's events go to the app's event hook. */
    private fun logMap(event: String) = report(event, emptyMap())

    /**
     * Only logs the request code, then defers to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.d("GoodsListActivity", "onActivityResult,requestCode:$requestCode")
        super.onActivityResult(requestCode, resultCode, data)
    }
}
