package app.viewmodel

import state.LoadState
import com.ralvovio.unipaper.model.ResultBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RefreshListLambda(private val v: ChargeViewModel) {

    suspend operator fun invoke() {
        // The state is set to REFRESH before the IO call.
        v.loadState.value = LoadState.REFRESH
        val result = withContext(Dispatchers.IO) {
            v.repository.safeCall({ ChargeListLambda(v.repository)() })
        }
        if (result is ResultBean.Success) {
            val ok = result.data.isNotEmpty()
            if (ok) { v.items.clear(); v.items.addAll(result.data) }
            // An empty or failed refresh keeps the old items, so the state stays COMPLETE while
            // any remain, and becomes EMPTY or ERROR only when the list holds nothing.
            v.loadState.value = if (ok || ChargeViewModel.hasItems(v)) LoadState.COMPLETE else LoadState.EMPTY
            v.uiState.value = ChargeViewModel.UiModel(isListSuccess = ok)
        } else {
            v.loadState.value = if (ChargeViewModel.hasItems(v)) LoadState.COMPLETE else LoadState.ERROR
        }
    }
}
