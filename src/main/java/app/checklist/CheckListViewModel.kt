/*
 * Loads the check list one page at a time. loadPage runs CheckListCoroutine through the
 * repository's safeCall on the IO dispatcher, then back on the main thread merges the rows into
 * items. It publishes progress in loadState and the outcome in uiState. Page 1 replaces items and
 * later pages append, and page advances only when a non-empty list arrives.
 */
package app.checklist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.SafeViewModel
import checklist.CheckListCoroutine
import checklist.CheckListRepository
import com.ralvovio.unipaper.model.FootNoDataBean
import com.ralvovio.unipaper.model.ResultBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import state.LoadState

/** Pages of the user's checks (/jump/checklist); page is the next page to request. */
class CheckListViewModel(private val repository: CheckListRepository) : SafeViewModel() {
    val loadState = MutableLiveData<LoadState>()
    var page = 1
    val items: MutableList<Any> = mutableListOf()
    val uiState = MutableLiveData<UiModel>()

    fun loadPage(pageNum: Int) {
        viewModelScope.launch(Dispatchers.Main) {
            // The state follows the field page, not the pageNum argument, so the two agree only if
            // the caller passes page.
            loadState.value = if (page == 1) LoadState.REFRESH else LoadState.LOAD_MORE
            val result = withContext(Dispatchers.IO) {
                repository.safeCall(CheckListCoroutine(repository, pageNum))
            }
            if (result is ResultBean.Success) {
                // Null rows are dropped here, so a list holding only nulls counts as empty.
                val list = result.data.listBean?.filterNotNull()
                val listSuccess = !list.isNullOrEmpty()
                if (listSuccess) {
                    // Old rows are cleared only once new ones exist, so an empty refresh keeps
                    // what is already shown.
                    if (page == 1) items.clear()
                    items.addAll(list!!)
                    page++
                    loadState.value = LoadState.COMPLETE
                    if (result.data.lastPage == true) items.add(FootNoDataBean())
                } else {
                    loadState.value = if (page == 1 && items.isEmpty()) LoadState.EMPTY else LoadState.COMPLETE
                }
                uiState.value = UiModel(listSuccess, result.data.lastPage)
            } else {
                // A failed later page gives ERROR_MORE; a failed first page gives COMPLETE if old
                // rows are still shown, else ERROR.
                loadState.value = if (page != 1) LoadState.ERROR_MORE
                else if (items.isNotEmpty()) LoadState.COMPLETE else LoadState.ERROR
            }
        }
    }

    data class UiModel(val listSuccess: Boolean?, val lastPage: Boolean?)
}
