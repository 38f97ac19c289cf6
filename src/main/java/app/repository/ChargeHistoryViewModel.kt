/*
 * Loads charge history pages into a shared item list and reports progress through two LiveData
 * streams. loadPage fetches one page on the IO dispatcher through a PageLoadLambda wrapped by
 * repository.safeCall. Back on Main, it appends the entries, advances page and sets loadState. The
 * page field, not the pageNum argument, decides whether a call counts as a refresh or a load-more.
 * While page is 1, a non-empty result replaces items instead of appending to them. uiState carries
 * whether the list came back non-empty, together with the server's last-page flag.
 */
package app.repository

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.SafeViewModel
import com.ralvovio.unipaper.model.ChargeListHistoryBean
import com.ralvovio.unipaper.model.FootNoDataBean
import com.ralvovio.unipaper.model.ResultBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import state.LoadState

class ChargeHistoryViewModel(private val repository: ChargeHistoryRepository) : SafeViewModel() {
    val loadState: MutableLiveData<LoadState> = MutableLiveData()
    var page: Int = 1 // load start with page = 1.
    val items: MutableList<Any> = mutableListOf()
    val uiState = MutableLiveData<UiModel>()

    fun loadPage(pageNum: Int) {
        viewModelScope.launch(Dispatchers.Main) {
            // The refresh versus load-more choice reads the page field, so it ignores the pageNum
            // passed in.
            loadState.value = if (isFirstPage) LoadState.REFRESH else LoadState.LOAD_MORE
            val isListSuccess: Boolean

            val resultBean: ResultBean<ChargeListHistoryBean> = withContext(Dispatchers.IO) {
                repository.safeCall({ PageLoadLambda(repository, pageNum)() })
            }
            when (resultBean) {
                is ResultBean.Success -> {
                    val bean: ChargeListHistoryBean = resultBean.data
                    // A null or empty list counts as no data even though the call succeeded.
                    isListSuccess = !bean.listBean.isNullOrEmpty()
                    if (isListSuccess) {
                        if (isFirstPage) {
                            // On the first page, earlier items are cleared so a reload does not
                            // duplicate them.
                            items.clear()
                        }
                        items.addAll(bean.listBean!!.filterNotNull())
                        // For example, after pages 1 and 2 load, page is 3 and isFirstPage is
                        // false.
                        page++ // page just increase if loaded
                        // update UI
                        loadState.value = LoadState.COMPLETE
                        // A null lastPage counts as not last, and the footer marker is appended
                        // after that page's data.
                        if (bean.lastPage == true) {
                            //添加数据加载完成脚布局
                            items.add(FootNoDataBean())
                        }
                    } else {
                        //加载第一页为空的情况,显示空布局
                        if (isFirstPage && items.size <= 0) {
                            // EMPTY is set only when nothing is shown yet; otherwise COMPLETE
                            // keeps the existing items visible.
                            loadState.value = LoadState.EMPTY
                        } else {
                            //加载下一页为空的情况,显示直接显示完成
                            loadState.value = LoadState.COMPLETE
                        }
                    }
                    // uiState is set only on success; failures are reported through loadState
                    // alone.
                    uiState.value = UiModel (isListSuccess, bean.lastPage)
                }
                else -> {
                    // On failure page stays unchanged, so the next call still targets the same
                    // page.
                    loadState.value = if (isFirstPage) {
                        //加载第一页错误
                        if (items.size > 0) {
                            LoadState.COMPLETE// show the loaded data, and no error show
                        } else {
                            LoadState.ERROR
                        }
                    } else {
                        //加载下一页错误
                        LoadState.ERROR_MORE
                    }
                }
            }
        }
    }

    /**
     * Stays true until the first non-empty page has loaded, because page only advances on that
     * path.
     */
    private val isFirstPage: Boolean
        get() = page == 1

    data class UiModel(
        val isListSuccess: Boolean?,
        val isLastPage: Boolean?,
    )
}
