package app.payment

import com.ralvovio.unipaper.model.ResultBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the order result for [channel] and [orderId] into [orderResultData].
 * The loading state is shown while the request runs on the IO dispatcher.
 */
suspend fun OrderViewModel.loadPaymentDetail(channel: String, orderId: String) {
    // The loading state is set before the request and cleared after it, whether or not it
    // succeeds.
    updateUiState(showLoading = true)
    val bean = withContext(Dispatchers.IO) {
        repository.safeCall({ OrderResultFetchLambda(repository, channel, orderId)() })
    }
    updateUiState()
    // Empty and Error results leave orderResultData holding its previous value.
    if (bean is ResultBean.Success) {
        orderResultData.value = bean.data
    }
}
