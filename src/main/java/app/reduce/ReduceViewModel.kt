/*
 * Loads one order's reduce details. getReduceData sets status to REFRESH and fetches through the
 * repository's safeCall on the IO dispatcher. Back on the main thread, it posts the data to
 * reduceData and sets COMPLETE, or sets ERROR.
 */
package app.reduce

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.SafeViewModel
import com.ralvovio.unipaper.model.ReduceBean
import com.ralvovio.unipaper.model.ResultBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import state.LoadState

/** The reduce order screen (/jump/smart): the order's details, given or fetched by its id. */
class ReduceViewModel(private val repository: ReduceRepository) : SafeViewModel() {
    val status = MutableLiveData<LoadState>()
    val reduceData = MutableLiveData<ReduceBean>()

    fun getReduceData(orderId: String) {
        viewModelScope.launch(Dispatchers.Main) {
            status.value = LoadState.REFRESH
            val result = withContext(Dispatchers.IO) {
                repository.safeCall({ repository.getReduceInfo(orderId) })
            }
            if (result is ResultBean.Success) {
                // The data is posted before COMPLETE, so a status observer can read reduceData
                // already filled.
                reduceData.value = result.data
                status.value = LoadState.COMPLETE
            } else {
                // reduceData keeps its previous value on error, so observers may still hold an
                // older order.
                status.value = LoadState.ERROR
            }
        }
    }
}
