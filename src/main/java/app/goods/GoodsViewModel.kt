/*
 * Loads the goods list page by page into goodsItems and reports progress through loadState.
 * loadPage sets REFRESH or LOAD_MORE, runs the fetch on the IO dispatcher inside the repository's
 * safeCall, then updates the list and states back on the main thread. Whether a call is a refresh
 * or a load-more is judged from pageIndex, while the page actually requested comes from the
 * pageNum argument.
 */
package app.goods

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.SafeViewModel
import state.LoadState
import com.ralvovio.unipaper.model.FootNoDataBean
import com.ralvovio.unipaper.model.ResultBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GoodsViewModel(private val repository: GoodsRepository) : SafeViewModel() {
    /**
     * Starts at 1 and rises by one only after a non-empty page, so setting it back to 1 makes the
     * next loadPage a refresh.
     */
    var pageIndex = 1
    val loadState = MutableLiveData<LoadState>()
    val goodsItems: MutableList<Any> = ArrayList()
    val uiState = MutableLiveData<UiModel>()

    fun loadPage(type: String, source:String,pageNum: Int) {
        viewModelScope.launch(Dispatchers.Main) {
            if (pageIndex.isRefreshing()) {
                loadState.value = LoadState.REFRESH
            } else {
                loadState.value = LoadState.LOAD_MORE
            }
            val result = withContext(Dispatchers.IO) {
                repository.safeCall({
                    repository.fetchGoodsList(type, source, pageNum)
                })
            }

            // 处理网络相应
            if (result is ResultBean.Success) {
                //UI层判断 是否 获取到数据
                val isListSuccess = (result.data.listBean?.isNotEmpty() == true)
                // 获取成功
                if (isListSuccess) {
                    // 刷新 需要清空数据
                    if (pageIndex.isRefreshing()) {
                        goodsItems.clear()
                    }
                    // 添加 列表数据
                    goodsItems.addAll(result.data.listBean!!)
                    // 自增 pageIndex
                    pageIndex++
                    loadState.value = LoadState.COMPLETE
                    // For example, a refresh returning 10 items with lastPage true leaves 11
                    // entries, the last one a footer marker, and pageIndex at 2.
                    if (result.data.lastPage == true) {
                        goodsItems.add(FootNoDataBean(""))
                    }
                } else {
                    // 未获取到数据，判断是 刷新 还是 加载更多
                    // 刷新且无数据
                    if (pageIndex.isRefreshing() && goodsItems.size <= 0) {
                        loadState.value = LoadState.EMPTY
                    } else {
                        loadState.value = LoadState.COMPLETE
                    }
                }
                // uiState is set only on success; failures change loadState alone.
                uiState.value =
                    UiModel(isListSuccess, result.data.lastPage)
            } else {
                // 网络调用 失败
                // 刷新失败
                if (pageIndex.isRefreshing()) {
                    // A failed refresh with old items still shown reports COMPLETE instead of
                    // ERROR.
                    loadState.value =
                        if (goodsItems.size > 0) LoadState.COMPLETE else LoadState.ERROR
                } else {
                    // 加载更多失败
                    loadState.value = LoadState.ERROR_MORE
                }
            }
        }
    }

    // 是否正在刷新
    private fun Int.isRefreshing() = (this == 1)

    data class UiModel(
        val isListSuccess: Boolean?,
        val isLastPage: Boolean?
    )


}
