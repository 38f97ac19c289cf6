/*
 * Submits a charge amount on the IO dispatcher through safeCall, and on success publishes the
 * returned data via the view model's submitResult.
 */
package app.viewmodel

import com.ralvovio.unipaper.model.ResultBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AmountLoadLambda(private val viewModel: ChargeViewModel, private val amount: String?) {

    suspend operator fun invoke() {
        val result = withContext(Dispatchers.IO) {
            // amount may be null and is passed to ChargeSubmitLambda unchanged.
            viewModel.repository.safeCall({ ChargeSubmitLambda(viewModel.repository, amount)() })
        }
        if (result is ResultBean.Success) viewModel.submitResult.postValue(result.data) else ChargeViewModel.hasItems(viewModel)
    }
}
