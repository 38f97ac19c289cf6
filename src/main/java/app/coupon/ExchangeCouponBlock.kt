/*
 * Exchanges one coupon and reports it through CouponViewModel's LiveData. loadState is RUNNING
 * before the request, then FAILED with the error message in message, or SUCCEED.
 */
package app.coupon

import com.ralvovio.unipaper.model.ResultBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import state.LoadState2

/** Exchanges one coupon code; run through launchSafely on the main thread. */
class ExchangeCouponBlock(private val viewModel: CouponViewModel, private val code: String) :
    suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadState.value = LoadState2.RUNNING
        // Only the request moves to the IO dispatcher, because LiveData's setValue must be called
        // on the main thread.
        val result = withContext(Dispatchers.IO) {
            viewModel.repository.safeCall({ viewModel.repository.exchangeCoupon(code) })
        }
        // Any result other than Error counts as a success.
        if (result is ResultBean.Error) {
            viewModel.message.value = result.exception.message
            viewModel.loadState.value = LoadState2.FAILED
        } else {
            viewModel.loadState.value = LoadState2.SUCCEED
        }
    }
}
