package app.base

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.common.showToastResource
import com.ralvovio.unipaper.state.LoadState

class StatusObserver(
    data: MutableLiveData<LoadState>,
    private val manager: LoadStateManager
) : Observer<LoadState> {

    /**
     * A null status is ignored.
     */
    override fun onChanged(status: LoadState?) {
        when (status ?: return) {
            // SUCCESS, ERROR and EMPTY stop both the refresh and load-more indicators. Each shows
            // exactly one of the list, empty or error views.
            LoadState.SUCCESS -> {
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
            // DONE and START only clear the empty and error views. They leave the list visibility
            // and the indicators unchanged.
            LoadState.DONE -> {
                manager.emptyView?.visibility = View.GONE
                manager.errorView?.visibility = View.GONE
            }
            LoadState.START -> {
                manager.emptyView?.visibility = View.GONE
                manager.errorView?.visibility = View.GONE
            }
            // NO_MORE only shows a toast. It changes no view and leaves the load-more indicator
            // running.
            LoadState.NO_MORE -> {
                showToastResource(R.string.label_nomore_data)
            }
        }
    }
}
