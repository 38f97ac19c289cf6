/*
 * Loads report pages through the repository and keeps the rows already loaded in items. The
 * request runs on IO, and the results and states are set on Main. pageIndex tells a first page
 * from a later one, and state reports progress. uiModel reports whether a page had data and
 * whether it was the last.
 */
package app.report

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.SafeViewModel
import state.LoadState
import com.ralvovio.unipaper.model.FootNoDataBean
import com.ralvovio.unipaper.model.ResultBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReportViewModel(private val repository: ReportRepository) : SafeViewModel() {

    val state = MutableLiveData<LoadState>()
    val items = mutableListOf<Any>()

    var pageIndex = 1
    /**
     * Reads the stored pageIndex, not the pageNum given to loadPage.
     */
    private fun isFirstPage(viewModel: ReportViewModel): Boolean {
        return viewModel.pageIndex == 1
    }

    val uiModel = MutableLiveData<UiModel>()
    val loadingModel = MutableLiveData<LoadingModel>()


    fun loadPage(pageNum: Int) {
        viewModelScope.launch(Dispatchers.Main) {
            // Chosen before the request, so the UI sees REFRESH or LOAD_MORE while it runs.
            if (isFirstPage(this@ReportViewModel)) {
                state.value = LoadState.REFRESH
            } else {
                state.value = LoadState.LOAD_MORE
            }

            // Any result that is not ResultBean.Success goes to the error branch below.
            val resultBean = withContext(Dispatchers.IO) {

                repository.safeCall({
                    LoadPageLambda(repository, pageNum)()
                })
            }

            if (resultBean is ResultBean.Success) {

                val listBean = resultBean.data.listBean
                // True only for a non-null, non-empty list, so a null list counts as no data.
                val isListSuccess = listBean?.isNotEmpty() == true
                if (isListSuccess) {
                    if (isFirstPage(this@ReportViewModel)) {
                        //下拉刷新
                        items.clear()
                    }
                    // The non-null assertion holds because isListSuccess is true here.
                    items.addAll(listBean!!)

                    // Advanced only after a non-empty page, so empty or failed loads leave
                    // pageIndex unchanged.
                    pageIndex += 1
                    state.value = LoadState.COMPLETE

                    //没有更多数据
                    if (resultBean.data.lastPage == true) {
                        // The footer item goes after this page's rows.
                        with(items) {
                            add(FootNoDataBean())
                        }
                    }


                } else {
                   //如果没有数据展示占位信息
                    if (isFirstPage(this@ReportViewModel) && items.size <= 0) {
                        // EMPTY only when a first page returned nothing and no rows are held;
                        // otherwise the existing rows stay shown.
                        state.value = LoadState.EMPTY
                    } else {
                        state.value = LoadState.COMPLETE
                    }

                }


                // Set for every Success, including empty pages; isLastPage is null when the
                // response has no lastPage.
                uiModel.value = UiModel(
                    isListSuccess,
                    resultBean.data.lastPage
                )

            } else {
                // If a first-page load fails while rows are still held, the state is COMPLETE, not
                // ERROR.
                if (isFirstPage(this@ReportViewModel)) {
                    state.value =
                        if (items.size > 0) LoadState.COMPLETE else LoadState.ERROR
                } else {
                    state.value = LoadState.ERROR_MORE
                }
            }


        }
    }

    data class UiModel(val isListSuccess: Boolean?, val isLastPage: Boolean?)

    /**
     * Every LoadingModel equals every other and hashes to 0, so toastMessage has no effect on
     * equality.
     */
    class LoadingModel(val toastMessage: String? = null) {

        override fun equals(other: Any?): Boolean {
            return this === other || other is LoadingModel
        }

        override fun hashCode(): Int {
            return 0
        }

        override fun toString(): String {
            return "LoadingModel(loadingMsg=null, showLoading=false)"
        }
    }
}
