/*
 * Holds the home screen's paged list. refresh resets to page 1, and loadPage fetches a page on the
 * IO dispatcher through the repository's safeCall, then merges the result into the shared items
 * list on the main thread. page is the next page to request and only advances after a page that
 * returned rows, so isFirstPage decides whether items is cleared and a banner row is put first.
 * loadState reports each stage of loading, uiState summarizes what arrived, and getUpdateInfo
 * fetches update info separately.
 */
package app.data

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.SafeViewModel
import state.LoadState
import com.ralvovio.unipaper.model.FootNoDataBean
import com.ralvovio.unipaper.model.MainBean
import com.ralvovio.unipaper.model.MainListBean
import com.ralvovio.unipaper.model.ResultBean
import com.ralvovio.unipaper.model.UpdateInfoBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeViewModel (
    val repository : HomeRepository
) : SafeViewModel() {

    data class UiModel(
        val isBannerSuccess: Boolean?,
        val isListSuccess: Boolean?,
        val isLastPage: Boolean?
    )
    /**
     * Set after every successful fetch; a failed fetch leaves the last value in place.
     */
    val uiState = MutableLiveData<UiModel>()

    /**
     * Mixed rows: an optional banner row typed "top", the page rows, and a FootNoDataBean once the
     * server reports the last page.
     */
    val items = mutableListOf<Any>()

    val updateInfo = MutableLiveData<UpdateInfoBean>()

    /**
     * Example: refresh sets page to 1, and a first page with 10 rows moves it to 2, so the next
     * loadPage(page) appends instead of clearing.
     */
    var page = 1
        private set

    val loadState = MutableLiveData<LoadState>()

    private fun isFirstPage() = page == 1

    fun refresh() {
        page = 1
        loadPage(page)
    }

    fun getUpdateInfo() = viewModelScope.launch { FetchUpdateInfoAction(this@HomeViewModel)() }

    /***
     * 拉取数据
     */
    fun loadPage(pageNum: Int) {
        viewModelScope.launch(Dispatchers.Main) {
            // The stage is chosen from page, not from pageNum.
            loadState.value = if (isFirstPage()) LoadState.REFRESH else LoadState.LOAD_MORE
            val result = withContext(Dispatchers.IO) {
                repository.safeCall({
                    PageFetchLambda(repository, pageNum)()
                })
            }
            when (result) {
                is ResultBean.Success -> {
                    val bean: MainBean = result.data
                    // A null list and an empty list both count as having no rows.
                    val hasList = if(!bean.mainListBean.isNullOrEmpty())
                        true else false
                    val hasBanner = if (!bean.mainTopBean.isNullOrEmpty())
                        true else false

                    if(hasList) {
                        if (hasList) {
                            if (isFirstPage()) {
                                items.clear()
                                if (hasBanner) {
                                    // The banner is wrapped as a MainListBean so it is the first
                                    // row of the same list as the page rows.
                                    items.add(MainListBean().apply {
                                        this.type = "top"
                                        this.mainTopBean = bean.mainTopBean!!
                                    })
                                }
                            }
                            items.addAll(bean.mainListBean!!)
                            // Only a page with rows advances the counter, so an empty or failed
                            // page can be requested again with the same number.
                            page += 1
                            if (bean.lastPage == true) {
                                items.add(FootNoDataBean())
                            }
                        }
                        loadState.value = LoadState.COMPLETE
                    }else{
                        // A first page with no rows drops the old ones and reports EMPTY, and a
                        // later page with no rows just completes.
                        if (isFirstPage()) items.clear()
                        if (isFirstPage() && items.size <= 0) {
                            loadState.value = LoadState.EMPTY
                        } else {
                            loadState.value = LoadState.COMPLETE
                        }
                    }

                    uiState.value = UiModel(
                        isBannerSuccess = hasBanner,
                        isListSuccess = hasList,
                        isLastPage = bean.lastPage
                    )

                }
                else -> {
                    // A failed refresh keeps any rows already shown and reports COMPLETE, and it
                    // reports ERROR only when there is nothing to show. A failed later page
                    // reports ERROR_MORE and leaves both items and page unchanged.
                    if (isFirstPage()) {
                        if (items.size > 0) {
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

}
