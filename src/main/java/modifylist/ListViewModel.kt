/*
 * Keeps a paged list for a screen: loadPage fetches one page on the IO dispatcher, then on the
 * main thread merges it into items and publishes pageState and uiModel. pageNum is shared state:
 * it decides whether a load is a refresh and advances only after a non-empty page. showDialog
 * publishes dialog state, and submitOrderModify runs SubmitOrderModifyBlock with this view model
 * on the main dispatcher.
 */
package modifylist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.SafeViewModel
import com.ralvovio.unipaper.model.FootNoDataBean
import com.ralvovio.unipaper.model.ResultBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import state.LoadState

class ListViewModel(val repository: ModifyListRepository) : SafeViewModel() {

    val pageState = MutableLiveData<LoadState>()

    /**
     * Typed as Any so a FootNoDataBean footer can follow the fetched rows.
     */
    val items = mutableListOf<Any>()
    /**
     * Starts at 1 and only grows, so isFirstPage stays true until a non-empty page arrives.
     */
    var pageNum = 1

    val uiModel = MutableLiveData<UiModel>()

    val dialogModel = MutableLiveData<UiDialogModel>()

    //加载是否成功
    data class UiModel constructor(
        val isListSuccess: Boolean?,
        val isLastPage: Boolean?
    )

    data class UiDialogModel constructor(
        val isShowLoading: Boolean?, val isSuccess: Boolean?, val toastMsg: String?
    )



    private fun isFirstPage() = pageNum == 1

    fun showDialog(isShowLoading: Boolean? = false, isSuccess: Boolean? = false, toastMsg: String? = ""){
        dialogModel.value=ListViewModel.UiDialogModel(
            isShowLoading,isSuccess,toastMsg
        )
    }

    fun submitOrderModify(email: String, orderId: String) =
        viewModelScope.launch(Dispatchers.Main) { SubmitOrderModifyBlock(this@ListViewModel, email, orderId)() }

    fun loadPage(page: Int) {
        //启动协程
        viewModelScope.launch(Dispatchers.Main) {
            if (isFirstPage()) {
                pageState.value = LoadState.REFRESH
            } else {
                pageState.value = LoadState.LOAD_MORE
            }
            // LiveData values are set only after returning to the main dispatcher, because value
            // must be set on the main thread.
            val bean = withContext(Dispatchers.IO) {
                repository.safeCall({ repository.fetchModifyList(page) })
            }
            if (bean is ResultBean.Success) {
                val data = bean.data
                val hasList = data.listBean != null && data.listBean.isNotEmpty()
                if (hasList) {
                    // Example: with pageNum 1 and a ten-row response, old rows are cleared, ten
                    // are added and pageNum becomes 2, so later loads append.
                    if (isFirstPage()) {
                        items.clear()
                    }
                    items.addAll(data.listBean!!)
                    pageNum++
                    pageState.value = LoadState.COMPLETE
                    if (data.lastPage == true) {
                        items.add(FootNoDataBean())
                    }
                } else {
                    // An empty first page with nothing shown is EMPTY; otherwise existing rows
                    // stay and loading completes.
                    if (isFirstPage() && items.size <= 0) {
                        pageState.value = LoadState.EMPTY
                    } else {
                        pageState.value = LoadState.COMPLETE
                    }
                }
                // Set only on success; an empty page reports isListSuccess false even though the
                // call succeeded.
                uiModel.value = UiModel(data.listBean != null && data.listBean.isNotEmpty(), data.lastPage)
            } else {
                // On failure a first-page load keeps rows already shown, a later page reports
                // ERROR_MORE, and uiModel is not updated.
                if (isFirstPage()) {
                    if (items.size <= 0) {
                        pageState.value = LoadState.ERROR
                    } else {
                        pageState.value = LoadState.COMPLETE
                    }
                } else {
                    pageState.value = LoadState.ERROR_MORE
                }
            }
        }
    }

}
