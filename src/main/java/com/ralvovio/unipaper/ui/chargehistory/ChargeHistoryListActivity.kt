/*
 * Shows a paged list of recharge records in a RecyclerView. initView builds a SugarAdapter over
 * the view model's items list, with a record row type and a no-data footer type. initData ties the
 * refresh, empty, error and list views to the view model's loadState and turns pull-to-refresh and
 * load-more into loadPage calls. observeViewModel redraws the rows when a page arrives and
 * switches load-more on or off. The adapter field is set in initView and read in the observer, so
 * rows are redrawn only once initView has run.
 */
package com.ralvovio.unipaper.ui.chargehistory

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.ui.base.FootNoDataHolder
import com.ralvovio.unipaper.view.sugaradapter.SugarAdapter
import app.base.BaseActivity2
import app.base.LoadStateManager
import app.repository.ChargeHistoryViewModel
import kotlinx.android.synthetic.main.m_acitivity_list.*
import org.koin.androidx.viewmodel.ext.android.getViewModel

@Route(path = "/jump/rechargehistory")
class ChargeHistoryListActivity : BaseActivity2<ChargeHistoryViewModel>() {

    override fun getLayoutId() = R.layout.m_acitivity_list

    /**
     * Resolved through Koin on first access, so initView, initData and the observer all use the
     * same instance.
     */
    private val mViewModel: ChargeHistoryViewModel by lazy {
        getViewModel(ChargeHistoryViewModel::class)
    }

    override fun initView() {
        setupTitle(R.string.activity_charge)
        val mLayoutManager = LinearLayoutManager(this)
        rv_list_order.layoutManager = mLayoutManager
        val mBuilder = SugarAdapter.SugarAdapterBuilder(mViewModel.items)
        mBuilder.add(ChargeListHistoryHolder::class.java, null)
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
            bindStatus(this@ChargeHistoryListActivity, mViewModel.loadState)
            setOnRefreshListener(object : LoadStateManager.OnRefreshListener {
                override fun onRefresh() {
                    // Page is reset before loading, so later load-more calls start from this fresh
                    // value and not from the old position.
                    mViewModel.page = 1
                    mViewModel.loadPage(1)
                }
            })
            setOnLoadMoreListener(object : LoadStateManager.OnLoadMoreListener {
                override fun onLoadMore() {
                    // Asks for whatever page the view model holds now; the activity never advances
                    // it itself.
                    mViewModel.loadPage(mViewModel.page)
                }
            })
        }

        loader.mount()
    }

    override fun observeViewModel() {
        var observer = Observer<ChargeHistoryViewModel.UiModel> {
            // isListSuccess is nullable: a null value counts as not successful, so nothing is
            // redrawn.
            if (it.isListSuccess == true) {
                adapter?.notifyDataSetChanged()
            }
            // Load-more is enabled only when isLastPage is exactly false; a null value disables
            // it, the same as true.
            refresh_layout.setEnableLoadMore(it.isLastPage == false)
        }
        mViewModel.uiState.observe(this, observer)
    }

    private var adapter: SugarAdapter? = null
}
