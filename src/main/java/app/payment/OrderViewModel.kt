/*
 * Holds the payment screen's LiveData: UI flags, the fetched order and its result. Observers react
 * to each new UiModel as a whole.
 */
package app.payment

import androidx.lifecycle.MutableLiveData
import app.base.SafeViewModel
import com.ralvovio.unipaper.model.OrderBean
import com.ralvovio.unipaper.model.OrderResultBean

class OrderViewModel(val repository: OrderRepository): SafeViewModel() {
    val uiState = MutableLiveData<UiModel>()
    val orderData = MutableLiveData<OrderBean>()
    val orderResultData = MutableLiveData<OrderResultBean>()

    /**
     * Each call builds and publishes a fresh UiModel. Any argument left out becomes null (or false
     * for showLoading), so a call clears every flag it does not name.
     */
    fun updateUiState(
        showPaperState: Boolean? = null, loadingMsg: String? = null, showLoading: Boolean = false, showMsg: String? = null,
        showSelectBtn: Boolean? = null, showSubmitBtn: Boolean? = null, showCheckBtn: Boolean? = null
    ){
        // Setting value directly requires the main thread; background callers must switch threads
        // first.
        uiState.value = UiModel(showPaperState, loadingMsg, showLoading, showMsg, showSelectBtn, showSubmitBtn, showCheckBtn)
    }

    data class UiModel(
        val showPaperState: Boolean?,
        val loadingMsg: String?,
        val showLoading: Boolean,
        val showMsg: String?,
        val showSelectBtn: Boolean?,
        val showSubmitBtn: Boolean?,
        val showCheckBtn: Boolean?
    )

}
