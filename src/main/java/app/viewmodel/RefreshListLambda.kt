/*
 * Reloads the charge list on the IO dispatcher and replaces the view model's items only with a
 * non-empty result, then derives loadState and uiState.
 */
package app.viewmodel

import state.LoadState
import com.ralvovio.unipaper.model.ResultBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RefreshListLambda(private val viewModel: ChargeViewModel) {

    suspend operator fun invoke() {
        // REFRESH is set before the fetch so observers see loading while it runs.
        viewModel.loadState.value = LoadState.REFRESH
        val result = withContext(Dispatchers.IO) {
            viewModel.repository.safeCall({ ChargeListLambda(viewModel.repository)() })
        }
        if (result is ResultBean.Success) {
            val ok = result.data.isNotEmpty()
            // An empty success keeps the old items instead of clearing them.
            if (ok) { viewModel.items.clear(); viewModel.items.addAll(result.data) }
            // With an empty result, COMPLETE follows if items remain and EMPTY if none.
            viewModel.loadState.value = if (ok || ChargeViewModel.hasItems(viewModel)) LoadState.COMPLETE else LoadState.EMPTY
            viewModel.uiState.value = ChargeViewModel.UiModel(isListSuccess = ok)
        } else {
            // A failure still yields COMPLETE when earlier items remain.
            viewModel.loadState.value = if (ChargeViewModel.hasItems(viewModel)) LoadState.COMPLETE else LoadState.ERROR
        }
    }
}
