/*
 * Screen at route /jump/reducelist that lists modification orders with pull-to-refresh and paging.
 * initData connects a LoadStateManager to the layout views and ListViewModel's pageState: refresh
 * loads page 1, and load-more requests the view model's current pageNum. The adapter renders
 * mViewModel.items and is redrawn only when uiModel reports a successful list load. Each row gets
 * a ModifyOrderDelegate through HolderBinder, which opens an InputDialog. dialogModel then drives
 * the loading dialog and toasts, and closes that dialog on success.
 */
package com.ralvovio.unipaper.ui.modifylist

import android.text.TextUtils
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseActivity2
import app.base.LoadStateManager
import com.ralvovio.unipaper.common.showToast
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.ui.base.FootNoDataHolder
import com.ralvovio.unipaper.view.sugaradapter.SugarAdapter
import com.ralvovio.unipaper.view.sugaradapter.SugarHolder
import dialog.InputDialog
import dialog.LoadingDialog
import kotlinx.android.synthetic.main.activity_modify_list.*
import modifylist.ListViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 *修改列表
 */

@Route(path = "/jump/reducelist")
class ModifyListActivity : BaseActivity2<ListViewModel>() {
    /**
     * Resolved lazily through Koin on first access; the load listeners, adapter and row delegate
     * all use this one instance.
     */
    val mViewModel: ListViewModel by lazy {
        getViewModel(ListViewModel::class)
    }

    private var loadingDialog: LoadingDialog? = null

    private var adapter: SugarAdapter? = null

    var actionDialog: InputDialog? = null

    override fun initData() {
        val manager = LoadStateManager()
        manager.setRefreshLayout(refresh_layout)
        manager.setEmptyView(empty_layout)
        manager.setErrorView(error_layout)
        manager.setRecyclerView(rv_list_order)
        manager.bindStatus(this, mViewModel.pageState)
        manager.setOnRefreshListener(object : LoadStateManager.OnRefreshListener {
            override fun onRefresh() {
                // Refresh sets pageNum to 1 before loading page 1, and load-more below reuses
                // whatever pageNum holds.
                mViewModel.pageNum = 1
                mViewModel.loadPage(1)
            }

        })
        manager.setOnLoadMoreListener(object : LoadStateManager.OnLoadMoreListener {
            override fun onLoadMore() {
                mViewModel.loadPage(mViewModel.pageNum)
            }

        })
        manager.mount()

    }

    override fun initView() {
        setupTitle(R.string.title_modify_list)
        val layoutManager = LinearLayoutManager(this)
        rv_list_order.layoutManager = layoutManager
        // Built over mViewModel.items; rows are not redrawn until uiModel reports isListSuccess.
        adapter = with(
            SugarAdapter.SugarAdapterBuilder(mViewModel.items)
        ) {
            add<ModifyListHolder>(ModifyListHolder::class.java, HolderBinder(this@ModifyListActivity))
            add<FootNoDataHolder>(FootNoDataHolder::class.java, null)
            build()
        }
        rv_list_order.adapter = adapter
        loadingDialog = LoadingDialog(this)

    }

    override fun observeViewModel() {
        mViewModel.uiModel.observe(this, Observer {
            if (it.isListSuccess == true) {
                adapter?.run {
                    notifyDataSetChanged()
                }
            }

            // Load-more is enabled only when isLastPage is exactly false, so null leaves it
            // disabled.
            refresh_layout.setEnableLoadMore(it.isLastPage == false)

        })

        mViewModel.dialogModel.observe(this, Observer {
            if (it.isShowLoading == true) {
                loadingDialog?.showMessage(getString(R.string.loading_txt_send))
            } else {
                loadingDialog?.dismiss()
            }
            if (!TextUtils.isEmpty(it.toastMsg)) {
                showToast(it.toastMsg ?: "")
            }
            // A successful action closes the InputDialog that ModifyOrderDelegate stored in
            // actionDialog.
            if (it.isSuccess == true) {
                actionDialog?.dismiss()
            }
        })
    }

    override fun getLayoutId(): Int = R.layout.activity_modify_list

    // 列表项点击事件监听
    class HolderBinder<SH : SugarHolder<*>?>(val activity: ModifyListActivity) : SugarHolder.HolderBinder<SH> {
        /**
         * The cast assumes this binder is registered only for ModifyListHolder, as in initView.
         */
        @Suppress("UNCHECKED_CAST")
        override fun bind(holder: SH) {
            (holder as ModifyListHolder).apply {
                setDelegate(ModifyOrderDelegate(this@HolderBinder))
            }
        }
    }
}
