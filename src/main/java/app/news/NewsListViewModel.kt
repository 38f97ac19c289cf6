/*
 * Loads news one page at a time. loadData runs LoadNewsPageAction through the repository's
 * safeCall on the IO dispatcher, then on the main thread merges the rows into dataList. It reports
 * progress in loadState and the outcome in listResult. A non-empty page replaces dataList on page
 * 1 and is appended otherwise, page advances only then, and a last page ends with a
 * FootNoDataBean.
 */
package app.news

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.SafeViewModel
import com.ralvovio.unipaper.model.FootNoDataBean
import com.ralvovio.unipaper.model.ResultBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import news.paging.LoadNewsPageAction
import news.paging.NewsRepository
import state.LoadState

/** Pages of news (/jump/newslist); page is the next page to request. */
class NewsListViewModel(private val repository: NewsRepository) : SafeViewModel() {
    val loadState = MutableLiveData<LoadState>()
    var page = 1
    val dataList: MutableList<Any> = mutableListOf()
    val listResult = MutableLiveData<UiModel>()

    fun loadData(pageNum: Int) {
        viewModelScope.launch(Dispatchers.Main) {
            // The state follows the field page, not pageNum, so they agree only if the caller
            // passes page.
            loadState.value = if (page == 1) LoadState.REFRESH else LoadState.LOAD_MORE
            val result = withContext(Dispatchers.IO) {
                repository.safeCall({ LoadNewsPageAction(repository, pageNum)() })
            }
            if (result is ResultBean.Success) {
                val list = result.data.listBean
                val dataChanged = !list.isNullOrEmpty()
                if (dataChanged) {
                    if (page == 1) dataList.clear()
                    // Null entries of listBean are not filtered out and reach dataList.
                    dataList.addAll(list!!)
                    page++
                    loadState.value = LoadState.COMPLETE
                    if (result.data.lastPage == true) dataList.add(FootNoDataBean())
                } else {
                    loadState.value = if (page == 1 && dataList.isEmpty()) LoadState.EMPTY else LoadState.COMPLETE
                }
                // hasMore is the inverse of lastPage: true gives false, false gives true, and a
                // missing lastPage stays null.
                listResult.value = UiModel(dataChanged, result.data.lastPage?.not())
            } else {
                // A failed later page gives ERROR_MORE; a failed first page keeps COMPLETE while
                // old rows remain, else ERROR.
                loadState.value = if (page != 1) LoadState.ERROR_MORE
                else if (dataList.isNotEmpty()) LoadState.COMPLETE else LoadState.ERROR
            }
        }
    }

    data class UiModel(val dataChanged: Boolean?, val hasMore: Boolean?)
}
