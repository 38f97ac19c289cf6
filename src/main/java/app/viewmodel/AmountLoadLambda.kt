package app.viewmodel

import com.ralvovio.unipaper.model.ResultBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AmountLoadLambda(private val v: ChargeViewModel, private val amount: String?) {

    suspend operator fun invoke() {
        val r = withContext(Dispatchers.IO) {
            v.repository.safeCall({ ChargeSubmitLambda(v.repository, amount)() })
        }
        // On failure the result is dropped and no error is posted, so observers of submitResult
        // see nothing; only success posts the data.
        if (r is ResultBean.Success) v.submitResult.postValue(r.data) else ChargeViewModel.hasItems(v)
    }
}
