/*
 * Shows a paged list of check items and is built the same way as the recharge history screen.
 * initView puts a SugarAdapter over mViewModel.items with a check row and a no-data footer.
 * initData ties the refresh, empty, error and list views to loadState and maps refresh and
 * load-more to loadPage. observeViewModel reacts to uiState. Refresh resets page to 1, while
 * load-more reuses the current page value unchanged.
 */
package com.ralvovio.unipaper.ui.checklist

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.ui.base.FootNoDataHolder
import com.ralvovio.unipaper.view.sugaradapter.SugarAdapter
import app.base.BaseActivity2
import app.base.LoadStateManager
import app.checklist.CheckListViewModel
import kotlinx.android.synthetic.main.m_acitivity_check_list.*
import org.koin.androidx.viewmodel.ext.android.getViewModel

@Route(path = "/jump/checklist")
class CheckListActivity : BaseActivity2<CheckListViewModel>() {

    override fun getLayoutId() = R.layout.m_acitivity_check_list

    /**
     * Looked up through Koin lazily on first access in initView, and every later call shares that
     * instance.
     */
    private val mViewModel: CheckListViewModel by lazy {
        getViewModel(CheckListViewModel::class)
    }

    /**
     * Null until initView builds it; the observer's safe call skips redraws before that.
     */
    private var adapter: SugarAdapter? = null

    override fun initView() {
        setupTitle(R.string.pa_activity_title)
        val mLayoutManager = LinearLayoutManager(this)
        rv_list_order.layoutManager = mLayoutManager
        val mBuilder = SugarAdapter.SugarAdapterBuilder(mViewModel.items)
        mBuilder.add(CheckListHolder::class.java, null)
        mBuilder.add(FootNoDataHolder::class.java, null)
        adapter = mBuilder.build()
        rv_list_order.adapter = adapter
    }

    override fun initData() {
        val loader = LoadStateManager().apply {
            setRefreshLayout(refresh_layout)
            setEmptyView(empty_layout)
            setErrorView(error_layout)
            setRecyclerView(rv_list_order)
            bindStatus(this@CheckListActivity, mViewModel.loadState)
            setOnRefreshListener(object : LoadStateManager.OnRefreshListener {
                override fun onRefresh() {
                    mViewModel.page = 1
                    mViewModel.loadPage(1)
                }
            })
            setOnLoadMoreListener(object : LoadStateManager.OnLoadMoreListener {
                override fun onLoadMore() {
                    mViewModel.loadPage(mViewModel.page)
                }
            })
        }

        loader.mount()
    }

    override fun observeViewModel() {
        var observer = Observer<CheckListViewModel.UiModel> {
            // Redraws only when listSuccess is exactly true; false or null leaves the rows as they
            // were.
            if (it.listSuccess == true) {
                adapter?.notifyDataSetChanged()
            }
            // For example, a lastPage of true or null disables load-more; only false enables it.
            refresh_layout.setEnableLoadMore(it.lastPage == false)
        }
        mViewModel.uiState.observe(this, observer)
    }

}
