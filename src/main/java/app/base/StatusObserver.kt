package app.base

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.common.showToast
import state.LoadState

class StatusObserver(
    data: MutableLiveData<LoadState>,
    private val manager: LoadStateManager
) : Observer<LoadState> {

    /**
     * A null status is ignored.
     */
    override fun onChanged(status: LoadState?) {
        when (status ?: return) {
            // COMPLETE, ERROR and EMPTY stop both the refresh and load-more indicators. Each shows
            // exactly one of the list, empty or error views.
            LoadState.COMPLETE -> {
                manager.refreshLayout?.finishRefresh()
                manager.refreshLayout?.finishLoadMore()
                manager.recyclerView?.visibility = View.VISIBLE
                manager.emptyView?.visibility = View.GONE
                manager.errorView?.visibility = View.GONE
            }
            LoadState.ERROR -> {
                manager.refreshLayout?.finishRefresh()
                manager.refreshLayout?.finishLoadMore()
                manager.errorView?.visibility = View.VISIBLE
                manager.emptyView?.visibility = View.GONE
                manager.recyclerView?.visibility = View.GONE
            }
            LoadState.EMPTY -> {
                manager.refreshLayout?.finishRefresh()
                manager.refreshLayout?.finishLoadMore()
                manager.emptyView?.visibility = View.VISIBLE
                manager.errorView?.visibility = View.GONE
                manager.recyclerView?.visibility = View.GONE
            }
            // LOAD_MORE and REFRESH only clear the empty and error views. They leave the list
            // visibility and the indicators unchanged.
            LoadState.LOAD_MORE -> {
                manager.emptyView?.visibility = View.GONE
                manager.errorView?.visibility = View.GONE
            }
            LoadState.REFRESH -> {
                manager.emptyView?.visibility = View.GONE
                manager.errorView?.visibility = View.GONE
            }
            // A next page that failed stops the load-more indicator and keeps the loaded rows.
            LoadState.ERROR_MORE -> {
                manager.refreshLayout?.finishLoadMore()
                R.string.label_nomore_data.showToast()
            }
            LoadState.DEFAULT -> {}
        }
    }
}
