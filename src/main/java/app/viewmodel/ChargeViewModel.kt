/*
 * Holds the charge screen's list data and its observable load, page and submit state, and starts
 * refresh and amount loads in viewModelScope so they are cancelled with the ViewModel.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.SafeViewModel
import com.ralvovio.unipaper.model.SubmitPaperBean
import kotlinx.coroutines.launch
import state.LoadState

class ChargeViewModel(val repository: ChargeRepository) : SafeViewModel() {
    companion object {
        /**
         * Static so Java or binding code can call it; it checks items, not loadState.
         */
        @JvmStatic
        fun hasItems(viewModel: ChargeViewModel) = viewModel.items.size > 0
    }

    // 要展示的数据
    val items = mutableListOf<Any>()
    // 加载状态
    val loadState = MutableLiveData<LoadState>()
    // 页面状态
    val uiState = MutableLiveData<UiModel>()
    // 提交结果
    val submitResult = MutableLiveData<SubmitPaperBean>()

    /**
     * Each call launches a separate coroutine, so repeated calls can run side by side.
     */
    fun refreshList() = viewModelScope.launch { RefreshListLambda(this@ChargeViewModel)() }

    fun loadAmount(amount: String?) = viewModelScope.launch { AmountLoadLambda(this@ChargeViewModel, amount)() }

    // App 页面 UI 状态
    data class UiModel(
        val isListSuccess:Boolean?, // 列表状态是否成功
    )
}
