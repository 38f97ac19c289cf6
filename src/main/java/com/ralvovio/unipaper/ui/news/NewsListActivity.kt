/*
 * Shows a paged news list with pull-to-refresh and load-more. initView builds an adapter over the
 * view model's dataList. initData hands the refresh, empty, error and list views to a
 * LoadStateManager bound to the view model's loadState, and its refresh and load-more callbacks
 * ask the view model to load a page. observeViewModel then redraws the list when a result reports
 * changed data, and switches load-more on or off from hasMore.
 */
package com.ralvovio.unipaper.ui.news

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity2
import app.base.LoadStateManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.ui.base.FootNoDataHolder
import com.ralvovio.unipaper.view.sugaradapter.SugarAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.news.NewsListViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

@Route(path = "/jump/newslist")
class NewsListActivity : BaseActivity2<NewsListViewModel>() {

    private var adapter: SugarAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_newslist
    }

    /**
     * mount() comes last, after every view and both listeners have been given to the manager.
     */
    override fun initData() {
        val manager = LoadStateManager()
        manager.setRefreshLayout(findViewById(R.id.refresh_layout))
        manager.setEmptyView(findViewById(R.id.empty_layout))
        manager.setErrorView(findViewById(R.id.error_layout))
        manager.setRecyclerView(findViewById(R.id.rv_list))
        manager.bindStatus(this, mViewModel.loadState)
        manager.setOnRefreshListener(object : LoadStateManager.OnRefreshListener {
            override fun onRefresh() {
                // Refresh always restarts at page 1. Load-more below reuses whatever page the view
                // model holds, and this class never advances it.
                mViewModel.page = 1
                mViewModel.loadData(mViewModel.page)
            }
        })
        manager.setOnLoadMoreListener(object : LoadStateManager.OnLoadMoreListener {
            override fun onLoadMore() {
                mViewModel.loadData(mViewModel.page)
            }
        })
        manager.mount()
    }

    override fun initView() {
        setupTitle(R.string.lang_mine_myarticle)

        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = layoutManager

        // The adapter reads the view model's dataList directly, so new items appear only after the
        // observer calls notifyDataSetChanged.
        val builder = SugarAdapter.SugarAdapterBuilder(mViewModel.dataList)
        builder.add(NewsListHolder::class.java, null)
        builder.add(FootNoDataHolder::class.java, null)
        adapter = builder.build()
        findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
    }

    override fun observeViewModel() {
        mViewModel.listResult.observe(this, Observer {
            // A false or null dataChanged leaves the adapter untouched.
            val value = it.dataChanged
            if (value == true) {
                adapter?.notifyDataSetChanged()
            }

            // The argument is true only when hasMore is exactly true. A null hasMore is treated
            // as meaning no more pages exist.
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(it.hasMore == true)
        })
    }


    /**
     * Koin resolves this on first access, and lazy keeps that one instance for every later call.
     */
    val mViewModel: NewsListViewModel by lazy {
        getViewModel(NewsListViewModel::class)
    }
}
