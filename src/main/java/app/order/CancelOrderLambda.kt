/*
 * Cancels one order for OrderHistoryViewModel by showing a loading message and running the
 * repository cancel call through safeCall on the IO dispatcher. The outcome is reported through
 * loadingState, and cancelSucceeded is set only on success.
 */
package app.order

import app.order.OrderHistoryViewModel.LoadingModel
import com.ralvovio.unipaper.model.OrderHistoryBean
import com.ralvovio.unipaper.model.ResultBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CancelOrderLambda(
    private val viewModel: OrderHistoryViewModel,
    private val dataDetail: OrderHistoryBean
) {
    suspend operator fun invoke() {
        viewModel.loadingState.value = LoadingModel("订单取消中", true)
        val cancelResult = withContext(Dispatchers.IO) {
            viewModel.repository.safeCall({
                // A null orderIdStr is sent as an empty string.
                cancelOrderCoroutine(
                    viewModel.repository,
                    dataDetail.orderIdStr ?: ""
                )
            })
        }
        // Any result other than Success gets the retry message.
        when (cancelResult) {
            is ResultBean.Success -> {
                viewModel.loadingState.value = LoadingModel("订单取消成功", false)
                viewModel.cancelSucceeded.value = true
            }
            else -> {
                viewModel.loadingState.value = LoadingModel("订单取消失败，请重试", false)
            }
        }
    }
}
