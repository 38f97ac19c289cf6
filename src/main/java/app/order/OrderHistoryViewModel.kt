/*
 * Holds paged order history and order actions, and exposes their state as LiveData for a screen.
 * loadPage fetches one page through repository.safeCall, appends it to orderList, advances pageNum
 * and reports through loadState and uiModelState. Cancelling and pay-info refresh report through
 * loadingState, cancelSucceeded and submitPaperResult. First-page handling follows pageNum, not
 * the curPage argument, which only selects the page fetched.
 */
package app.order

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.SafeViewModel
import state.LoadState
import com.ralvovio.unipaper.model.FootNoDataBean
import com.ralvovio.unipaper.model.OrderHistoryBean
import com.ralvovio.unipaper.model.ResultBean
import com.ralvovio.unipaper.model.SubmitPaperBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OrderHistoryViewModel(val repository: OrderRepository) : SafeViewModel() {

    val loadState = MutableLiveData<LoadState>()

    /**
     * Loaded orders, plus a trailing FootNoDataBean once the last page arrives; it is cleared only
     * by a non-empty first page.
     */
    val orderList = mutableListOf<Any>()

    val submitPaperResult = MutableLiveData<SubmitPaperBean>()

    val cancelSucceeded = MutableLiveData<Boolean>()

    /**
     * Starts at 1 and advances only after a non-empty page, so refresh resetting it to 1 makes the
     * next data replace the list.
     */
    var pageNum = 1
        private set
    private fun isFirstPage() = pageNum == 1

    val loadingState = MutableLiveData<LoadingModel>()

    fun refresh() {
        pageNum = 1
        loadPage(1)
    }

    fun loadPage(curPage: Int) {
        viewModelScope.launch(Dispatchers.Main) {
            // The state is chosen before the call, from pageNum at launch time.
            if (isFirstPage()) {
                loadState.value = LoadState.REFRESH
            } else {
                loadState.value = LoadState.LOAD_MORE
            }
            when (val result = repository.safeCall({ loadPageCoroutine(repository, curPage) })) {
                is ResultBean.Success -> {
                    val list = result.data.listBean
                    val isListSuccess = !list.isNullOrEmpty()
                    if (isListSuccess) {
                        if (isFirstPage()) {
                            orderList.clear()
                        }
                        // isListSuccess guarantees list is non-null here.
                        orderList.addAll(list!!)
                        pageNum++
                        loadState.value = LoadState.COMPLETE
                        // A last page gets the footer after its orders; for example, page 3 of 3
                        // ends orderList with FootNoDataBean.
                        if (result.data.lastPage == true) {
                            orderList.add(FootNoDataBean())
                        }
                    } else {
                        // An empty first page shows EMPTY only when no orders are held; an empty
                        // later page just completes.
                        if (isFirstPage() && orderList.isEmpty()) {
                            loadState.value = LoadState.EMPTY
                        } else {
                            loadState.value = LoadState.COMPLETE
                        }
                    }
                    uiModelState.value = UiModel(isListSuccess, result.data.lastPage)
                }
                else -> {
                    // A failed refresh with orders already held keeps showing them as COMPLETE;
                    // ERROR appears only when there is nothing to show.
                    if (isFirstPage()) {
                        if (orderList.isNotEmpty()) {
                            loadState.value = LoadState.COMPLETE
                        } else {
                            loadState.value = LoadState.ERROR
                        }
                    } else {
                        loadState.value = LoadState.ERROR_MORE
                    }
                }
            }
        }
    }

    suspend fun cancelOrder(dataDetail: OrderHistoryBean) = CancelOrderLambda(this, dataDetail)()

    /** Refreshes one order (/order/refresh) for paying it; a failure ends as a message. */
    suspend fun getOrderPayInfo(orderId: String) {
        // Runs in the caller's context and sets LiveData values directly, so it must be called on
        // the main thread.
        val result = repository.safeCall({ refreshOrderCoroutine(repository, orderId) })
        if (result is ResultBean.Success) submitPaperResult.value = result.data
        else loadingState.value = LoadingModel(result.toString(), false)
    }

    val uiModelState = MutableLiveData<UiModel>()

    data class UiModel(
        val isListSuccess: Boolean?,
        val isLastPage: Boolean?,
    )

    data class LoadingModel(
        val loadingMsg: String = "",
        val showLoading: Boolean
    )

}
