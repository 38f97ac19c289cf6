/*
 * Shows the user's paged order history and reacts to what the view model reports. LoadStateManager
 * links pull-to-refresh, load-more and the empty and error views to the view model's load state. A
 * SugarAdapter draws the view model's orderList. Observers turn view-model events into list
 * redraws, a loading dialog, toasts, a reload after a cancel and the pay screens. Each row's
 * holder gets an OrderActionHandler that sends its pay and cancel taps back to the view model.
 */
package app.order

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseViewModelFragment
import app.base.LoadStateManager
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.model.SubmitPaperBean
import com.ralvovio.unipaper.ui.base.FootNoDataHolder
import com.ralvovio.unipaper.ui.orderhistory.OrderHistoryHolder
import com.ralvovio.unipaper.ui.pay.PayActivity
import com.ralvovio.unipaper.ui.pay.PaySuccessActivity
import com.ralvovio.unipaper.view.sugaradapter.SugarAdapter
import com.ralvovio.unipaper.view.sugaradapter.SugarHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import dialog.LoadingDialog
import com.ralvovio.unipaper.common.showToast
import org.koin.androidx.viewmodel.ext.android.getViewModel

class OrderHistoryFragment : BaseViewModelFragment<OrderHistoryViewModel>() {
    /**
     * Resolved through Koin on first use, so the observers and every row's handler use this one
     * instance.
     */
    val viewModel: OrderHistoryViewModel by lazy {
        getViewModel(OrderHistoryViewModel::class)
    }
    private var loadingDialog: LoadingDialog? = null
    private var adapter: SugarAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_order
    }

    override fun initViews() {
        // 设置页面和渲染状态的交互
        val loadStateManager = LoadStateManager().apply {
            setRefreshLayout(view!!.findViewById(R.id.refresh_layout))
            setEmptyView(view!!.findViewById(R.id.empty_layout))
            setErrorView(view!!.findViewById(R.id.error_layout))
            setRecyclerView(view!!.findViewById(R.id.rv_list_order))
            bindStatus(this@OrderHistoryFragment, viewModel.loadState)
            setOnRefreshListener(object : LoadStateManager.OnRefreshListener {
                override fun onRefresh() {
                    viewModel.refresh()
                }
            })
            setOnLoadMoreListener(object :
                LoadStateManager.OnLoadMoreListener {
                override fun onLoadMore() {
                    // Requests whatever page number the view model holds now; this fragment never
                    // changes pageNum itself.
                    viewModel.loadPage(viewModel.pageNum)
                }
            })
        }
        loadStateManager.mount()
    }

    override fun initData() {
        val layoutManager = LinearLayoutManager(activity)
        view!!.findViewById<RecyclerView>(R.id.rv_list_order).layoutManager = layoutManager
        // Built over viewModel.orderList, so rows change when the view model edits that list and
        // the uiModelState observer calls notifyDataSetChanged.
        val builder = SugarAdapter.SugarAdapterBuilder(viewModel.orderList)
            .add(OrderHistoryHolder::class.java, OrderHistoryBinder(this@OrderHistoryFragment))
            .add(FootNoDataHolder::class.java, null)
        adapter = builder.build()
        view!!.findViewById<RecyclerView>(R.id.rv_list_order).adapter = adapter
    }

    override fun onViewReady() {
        viewModel.uiModelState.observe(this, object : Observer<OrderHistoryViewModel.UiModel> {
            override fun onChanged(uiModel: OrderHistoryViewModel.UiModel) {
                uiModel.apply {
                    // Only an explicit true redraws the list; false or null leaves the rows as
                    // they are.
                    if (this.isListSuccess == true) {
                        adapter?.notifyDataSetChanged()
                    }
                    // Load-more stays enabled only while isLastPage is exactly false; true or null
                    // turns it off.
                    view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(this@apply.isLastPage == false)
                }
            }
        })
        viewModel.loadingState.observe(this, object : Observer<OrderHistoryViewModel.LoadingModel> {
            override fun onChanged(loadingModel: OrderHistoryViewModel.LoadingModel) {
                loadingModel.run {
                    if (this.showLoading == true) {
                        val loadingMsg = this.loadingMsg
                        if (loadingDialog == null) loadingDialog = LoadingDialog(requireContext())
                        // Dismissing first means a second loading event replaces the message on
                        // the same dialog.
                        loadingDialog!!.dismiss()
                        loadingDialog!!.showMessage(loadingMsg)
                    } else {
                        loadingDialog?.dismiss()
                        // When loading ends, a non-empty loadingMsg is shown as a toast; null or
                        // "" shows nothing.
                        if (TextUtils.isEmpty(this.loadingMsg) == false) {
                            loadingMsg?.let { showToast(it) }
                        }
                    }
                }
            }
        })
        viewModel.cancelSucceeded.observe(this, object : Observer<Boolean> {
            override fun onChanged(aBoolean: Boolean) {
                // The Boolean value is ignored, so any emission calls refresh.
                viewModel.refresh()
            }
        })
        viewModel.submitPaperResult.observe(this, object : Observer<SubmitPaperBean> {
            override fun onChanged(submitPaperBean: SubmitPaperBean) {
                val goodsSource = submitPaperBean.goodsInfo?.source
                // businessFrom is 1 only when goodsInfo.type is exactly 0L. A null goodsInfo, a
                // null type or any other type gives 2; for example, type 3L gives 2.
                val businessFrom =
                    if (submitPaperBean.goodsInfo?.type == null || submitPaperBean.goodsInfo?.type != 0L) 2 else 1
                // pay must be exactly true to show the success screen and reload the list; false
                // or null opens PayActivity for a result.
                if (submitPaperBean.pay == true) {
                    PaySuccessActivity.launch(submitPaperBean, businessFrom, false)
                    viewModel.refresh()
                } else {
                    PayActivity.startForResult(this@OrderHistoryFragment, submitPaperBean, businessFrom)
                }
            }
        })
    }

    override fun onViewDestroyed() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class OrderHistoryBinder<SH : SugarHolder<*>?>(val fragment: OrderHistoryFragment) :
        SugarHolder.HolderBinder<SH> {
        /**
         * Every bind attaches a new OrderActionHandler, which reaches the view model through this
         * binder's fragment.
         */
        override fun bind(holder: SH) {
            val h = holder as OrderHistoryHolder
            h.setDelegate(OrderActionHandler(this))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 1000 together with RESULT_OK reloads the list; any other result
        // changes nothing.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            viewModel.refresh()
        }
    }
}
