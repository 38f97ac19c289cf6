package app.payment

import com.ralvovio.unipaper.model.ResultBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the order status for [channel] and [orderId] into [orderData].
 * The loading state is shown while the request runs on the IO dispatcher.
 */
suspend fun OrderViewModel.loadPaymentStatus(channel: String, orderId: String) {
    // The loading state is set before the switch to IO, so it shows for the whole request.
    updateUiState(showLoading = true)
    val bean = withContext(Dispatchers.IO) {
        repository.safeCall({ OrderFetchLambda(repository, channel, orderId)() })
    }
    // The loading state is cleared whatever the result; only a Success result updates orderData.
    updateUiState()
    if (bean is ResultBean.Success) {
        orderData.value = bean.data
    }
}
