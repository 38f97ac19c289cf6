/*
 * Shows the paged home list in a RecyclerView and keeps it in step with HomeViewModel. initViews
 * hands the refresh layout, empty, error and list views to a LoadStateManager, which feeds
 * pull-to-refresh and load-more back into the view model. initData builds a SugarAdapter over
 * mViewModel.items, where each MainListBean's type string picks a row holder. onViewReady redraws
 * the list on uiState changes and reloads after login or user-info changes; the sugarAdapter field
 * links the list setup to those observers.
 */
package app.data

import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseViewModelFragment
import app.base.LoadStateManager
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.common.string
import com.ralvovio.unipaper.common.showUpdateDialog
import com.ralvovio.unipaper.model.MainListBean
import com.ralvovio.unipaper.service.login.ILoginService
import com.ralvovio.unipaper.ui.base.FootNoDataHolder
import com.ralvovio.unipaper.ui.home.holder.MainAdRvHolder
import com.ralvovio.unipaper.ui.home.holder.MainCheckHolder
import com.ralvovio.unipaper.ui.home.holder.MainEmptyHolder
import com.ralvovio.unipaper.ui.home.holder.MainGapHolder
import com.ralvovio.unipaper.ui.home.holder.MainOperationHolder
import com.ralvovio.unipaper.ui.home.holder.MainOrderHolder
import com.ralvovio.unipaper.ui.home.holder.MainOtherCheckRvHolder
import com.ralvovio.unipaper.ui.home.holder.MainTitleHolder
import com.ralvovio.unipaper.ui.home.holder.MainTopItemHolder
import com.ralvovio.unipaper.ui.home.holder.MainTopRvHolder
import com.ralvovio.unipaper.view.sugaradapter.SugarAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.koin.androidx.viewmodel.ext.android.getViewModel
import session.UserSession

class HomeFragment : BaseViewModelFragment<HomeViewModel>() {

    override fun getLayoutId(): Int = R.layout.fragment_home
    /**
     * Resolved through Koin on first access, so every callback below shares one view model whose
     * items list also backs the adapter.
     */
    val mViewModel: HomeViewModel by lazy { getViewModel(HomeViewModel::class) }
    /**
     * Stays null until initData builds the adapter; before that, the uiState observer's safe call
     * skips the redraw.
     */
    private var sugarAdapter: SugarAdapter? = null

    override fun initViews() {
        // All views and listeners are set on the manager before mount() is called on it.
        LoadStateManager().apply {
            refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            emptyView = requireView().findViewById<LinearLayout>(R.id.empty_layout)
            errorView = requireView().findViewById<LinearLayout>(R.id.error_layout)
            recyclerView = requireView().findViewById<RecyclerView>(R.id.rv_list_home)
            bindStatus(this@HomeFragment, mViewModel.loadState)
            refreshListener = object : LoadStateManager.OnRefreshListener {
                override fun onRefresh() {
                    mViewModel.refresh()
                }
            }
            loadMoreListener = object : LoadStateManager.OnLoadMoreListener {
                override fun onLoadMore() {
                    // Passes the view model's own page counter unchanged, so the view model alone
                    // decides which page comes next.
                    mViewModel.loadPage(mViewModel.page)
                }
            }
        }.mount()
        // Only requests the check; the answer arrives later through updateInfo, which onViewReady
        // observes.
        mViewModel.getUpdateInfo()
    }

    override fun initData() {
        requireView().findViewById<TextView>(R.id.toolbar_title).text = R.string.home_title.string()
        val layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.rv_list_home).apply {
            this.layoutManager = layoutManager
        }.setAdapter(
            SugarAdapter.SugarAdapterBuilder(mViewModel.items)
                .add(MainTopItemHolder::class.java, null)
                .add(MainCheckHolder::class.java, null)
                .add(MainOperationHolder::class.java, null)
                .add(MainOtherCheckRvHolder::class.java, null)
                .add(MainAdRvHolder::class.java, null)
                .add(MainTitleHolder::class.java, null)
                .add(MainOrderHolder::class.java, null)
                .add(FootNoDataHolder::class.java, null)
                .add(MainEmptyHolder::class.java, null)
                .add(MainGapHolder::class.java, null)
                .add(MainTopRvHolder::class.java, null)
                .build().apply {
                    // Kept so the uiState observer can call notifyDataSetChanged on this same
                    // adapter.
                    this@HomeFragment.sugarAdapter = this
                    // Every MainListBean item is routed through HomeItemDispatcher to choose its
                    // holder class.
                    addDispatcher(MainListBean::class.java, HomeItemDispatcher())
                }
        )
    }

    /**
     * Unknown or unmatched type strings fall back to MainEmptyHolder; for example "gap" gives
     * MainGapHolder, while "banner" gives MainEmptyHolder.
     */
    class HomeItemDispatcher : SugarAdapter.TypeDispatcher() {
        override fun getItemClass(data: Any): Class<*> {
            // The dispatcher is registered only for MainListBean, so items routed here pass this
            // cast; any other object would throw.
            data as MainListBean
            return when (data.type) {
                "mainTopItem" -> MainTopItemHolder::class.java
                "selfCheck" -> MainCheckHolder::class.java
                "mainAd" -> MainAdRvHolder::class.java
                "othersCheck" -> MainOtherCheckRvHolder::class.java
                "mainTitle" -> MainTitleHolder::class.java
                "mainItem" -> MainOrderHolder::class.java
                "gap" -> MainGapHolder::class.java
                "top" -> MainTopRvHolder::class.java
                else -> MainEmptyHolder::class.java
            }
        }
    }

    override fun onViewReady() {
        mViewModel.uiState.observe(this) {
            // A successful list load, or a refresh that emptied the list, redraws the whole list;
            // otherwise the shown rows stay as they are.
            if (it.isListSuccess == true || mViewModel.items.isEmpty()) {
                sugarAdapter?.notifyDataSetChanged()
            }
            //设置加载的结果展示
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(it.isLastPage == false)
        }
        // With no login service, neither login observer is registered and only uiState and
        // updateInfo drive reloads.
        val loginService: ILoginService? = UserSession.loginService
        loginService?.getLoginStatusResult()?.observe(this) {
            // Only a successful login result triggers a refresh; failed or null results are
            // ignored.
            if (it?.success == true) mViewModel.refresh()
        }
        loginService?.getUserInfoResult()?.observe(this) {
            // Any user-info emission refreshes the list, whatever its value.
            mViewModel.refresh()
        }
        mViewModel.updateInfo.observe(this) {
            // If the fragment has no activity at that moment, the dialog is skipped.
            showUpdateDialog(activity ?: return@observe, it)
        }
    }

}
