/*
 * Shows a paged list of reports and keeps it in step with ReportViewModel. initViews connects
 * LoadStateManager to the refresh, empty, error and list views and to the view model's state, and
 * routes refresh and load-more to loadPage. initData builds the adapter over mViewModel.items. The
 * observers set up in onViewReady then drive the screen: uiModel repaints the list and toggles
 * load-more, loadingModel closes the dialog and shows toasts, and a login result empties the list.
 */
package app.report

import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.base.BaseViewModelFragment
import app.base.LoadStateManager

import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.common.string
import com.ralvovio.unipaper.ui.base.FootNoDataHolder
import com.ralvovio.unipaper.ui.home.HomeActivity
import com.ralvovio.unipaper.ui.report.ReportListHolder
import com.ralvovio.unipaper.view.sugaradapter.SugarAdapter
import com.ralvovio.unipaper.view.sugaradapter.SugarHolder
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import dialog.LoadingDialog
import session.UserSession
import state.LoadState
import com.ralvovio.unipaper.common.showToast
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ReportListFragment : BaseViewModelFragment<ReportViewModel>() {

    /**
     * Resolved through Koin on first access and reused afterwards.
     */
    private val mViewModel: ReportViewModel by lazy {
        getViewModel(ReportViewModel::class)
    }

    private var loadingDialog: LoadingDialog? = null

    override fun initViews() {
        val loadStateManager = LoadStateManager()
        loadStateManager.setRefreshLayout(requireView().findViewById(R.id.refresh_layout))
        loadStateManager.setEmptyView(requireView().findViewById(R.id.empty_layout))
        loadStateManager.setErrorView(requireView().findViewById(R.id.error_layout))
        loadStateManager.setRecyclerView(requireView().findViewById(R.id.rv_list))
        loadStateManager.autoRefresh = false
        loadStateManager.bindStatus(this, mViewModel.state)
        loadStateManager.setOnRefreshListener(object : LoadStateManager.OnRefreshListener {
            override fun onRefresh() {
                // Refresh always restarts at page 1, so the index is reset before the request.
                mViewModel.pageIndex = 1
                mViewModel.loadPage(1)
            }
        })
        loadStateManager.setOnLoadMoreListener(object : LoadStateManager.OnLoadMoreListener {
            override fun onLoadMore() {
                // Loads whatever page index the view model holds; the fragment itself never
                // advances it.
                mViewModel.loadPage(mViewModel.pageIndex)
            }
        })
        loadStateManager.mount()

        // Swallow clicks on the error view
        requireView().findViewById<View>(R.id.error_layout).setOnClickListener { }

        // Switch the bottom navigation to the first tab
        requireView().findViewById<View>(R.id.tv_goto_first_tab).setOnClickListener {
            // Assumes the host is HomeActivity; under any other activity this cast throws.
            val nav_view = (activity as HomeActivity).findViewById<BottomNavigationView>(R.id.nav_view)
            nav_view.setSelectedItemId(R.id.nav_home)
        }
    }

    private var adapter: SugarAdapter? = null

    override fun initData() {
        requireView().findViewById<TextView>(R.id.toolbar_title).text = R.string.home_tab_report.string()
        val layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv_list).layoutManager = layoutManager

        // The adapter is built over the view model's items, which the login observer clears;
        // changes show only after notifyDataSetChanged runs in the uiModel observer.
        val items = mViewModel.items
        val adapterBuilder = SugarAdapter.SugarAdapterBuilder(items)
        adapterBuilder.add(ReportListHolder::class.java, ReportHolderBinder)
        // The footer holder is registered with no binder.
        adapterBuilder.add(FootNoDataHolder::class.java, null)
        adapter = adapterBuilder.build()

        requireView().findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
    }

    override fun onViewReady() {
        // Any login result resets paging to 1, empties the list, sets ERROR and posts a UiModel
        // with isLastPage and isListSuccess both true, so the uiModel observer redraws the now
        // empty list and turns load-more off.
        UserSession.loginService.getLoginResult().observe(this, Observer {
            mViewModel.pageIndex = 1
            mViewModel.items.clear()
            mViewModel.state.value = LoadState.ERROR
            mViewModel.uiModel.value = ReportViewModel.UiModel(isLastPage = true, isListSuccess = true)
        })

        //Observing the uiModel
        mViewModel.uiModel.observe(this, object : Observer<Any> {
            override fun onChanged(t: Any) {
                val uiModelCast = t as ReportViewModel.UiModel
                // Only an explicit true repaints; false or null leaves the adapter untouched, and
                // a null adapter skips the call.
                if (uiModelCast.isListSuccess == true) {
                    adapter?.notifyDataSetChanged()
                }
                // Load-more is on only when isLastPage is exactly false; true or null turns it
                // off.
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(uiModelCast.isLastPage == false)
            }
        })

        //Observing loadingModel
        mViewModel.loadingModel.observe(this, object : Observer<Any> {
            override fun onChanged(t: Any) {
                val loadingModel = t as ReportViewModel.LoadingModel
                // Hide the loading dialog, then show the toast message if there is one
                loadingDialog?.dismiss()
                // Null or empty messages show no toast.
                loadingModel.toastMessage?.takeIf { !it.isEmpty() }?.let {
                    showToast(it)
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_report_list
    }

    object ReportHolderBinder : SugarHolder.HolderBinder<ReportListHolder> {
        override fun bind(holder: ReportListHolder) {
            // Each bind attaches a fresh ReportHolderDelegate to the holder.
            val reportHolder = holder as ReportListHolder
            reportHolder.setDelegate(ReportHolderDelegate())
        }
    }

    override fun onResume() {
        super.onResume()
        // Because this is in onResume, the refresh layout starts a refresh on every resume, not
        // just the first.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
    }
}
