/*
 * Shows a list, an empty view or an error view according to a LoadState live data, and connects a
 * refresh layout's pull-to-refresh and load-more gestures to listeners. Callers configure it
 * through the chained setters, each of which returns the manager, and then call mount. mount wires
 * the refresh layout, click handlers and observer from the fields as they are at that moment.
 * mount hides all three views and registers a StatusObserver, which reads the manager's fields to
 * switch visibility and stop the indicators.
 */
package app.base

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import state.LoadState

class LoadStateManager {

    @JvmField
    var status: MutableLiveData<LoadState>? = null
    @JvmField
    var owner: LifecycleOwner? = null

    @JvmField
    var refreshLayout: RefreshLayout? = null
    @JvmField
    var recyclerView: RecyclerView? = null

    @JvmField
    var emptyView: ViewGroup? = null
    @JvmField
    var errorView: ViewGroup? = null

    @JvmField
    var loadMoreListener: OnLoadMoreListener? = null
    @JvmField
    var refreshListener: OnRefreshListener? = null

    @JvmField
    var autoRefresh = true

    fun setEmptyView(emptyView: ViewGroup) = apply {
        this.emptyView = emptyView
    }

    fun setErrorView(errorView: ViewGroup) = apply {
        this.errorView = errorView
    }

    fun bindStatus(lifecycleOwner: LifecycleOwner, loadStatus: MutableLiveData<LoadState>) = apply {
        this.owner = lifecycleOwner
        this.status = loadStatus
    }

    fun setOnLoadMoreListener(onLoadMoreListener: OnLoadMoreListener) = apply {
        this.loadMoreListener = onLoadMoreListener
    }

    fun setOnRefreshListener(onRefreshListener: OnRefreshListener) = apply {
        this.refreshListener = onRefreshListener
    }

    fun setRecyclerView(recyclerView: RecyclerView) = apply {
        this.recyclerView = recyclerView
    }

    fun setRefreshLayout(refreshLayout: RefreshLayout) = apply {
        this.refreshLayout = refreshLayout
    }

    /**
     * Hides the content views, wires the refresh layout and the
     * empty/error views, then starts observing the load status.
     */
    fun mount() {
        recyclerView?.visibility = View.GONE
        emptyView?.visibility = View.GONE
        errorView?.visibility = View.GONE

        refreshLayout?.apply {
            // Load-more is offered only when a listener was set, so without setOnLoadMoreListener
            // the layout never asks for a next page.
            setEnableLoadMore(loadMoreListener != null)
            setOnRefreshListener { refreshListener?.onRefresh() }
            setOnLoadMoreListener { loadMoreListener?.onLoadMore() }
        }

        // Tapping the empty or error view hides it and starts a refresh again.
        emptyView?.setOnClickListener {
            it.visibility = View.GONE
            refreshLayout?.autoRefresh()
        }

        errorView?.setOnClickListener {
            it.visibility = View.GONE
            refreshLayout?.autoRefresh()
        }

        // Observing needs both fields from bindStatus. If either is null, nothing observes and the
        // views stay hidden.
        status?.let { data ->
            owner?.let { owner ->
                data.observe(owner, StatusObserver(data, this))
            }
        }

        // True by default, so mounting starts the first load. Setting it false before mount leaves
        // that load to the caller.
        if (autoRefresh) refreshLayout?.autoRefresh()
    }

    fun interface OnLoadMoreListener {
        fun onLoadMore()
    }

    fun interface OnRefreshListener {
        fun onRefresh()
    }
}
