package app.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * A [ViewModel] that provides basic safe coroutine capabilities
 * with local [message] and [error] live data for optional UI
 * notification.
 */
open class SafeViewModel : ViewModel() {
    val message = MutableLiveData<String>()
    val error = MutableLiveData<Throwable>()

    /**
     * Launch a safe coroutine via [viewModelScope]. Any [Throwable]
     * thrown by [tryBlock], cancellation included, is caught and
     * posted to [error] instead of crashing the app.
     */
    fun launchSafely(tryBlock: suspend CoroutineScope.() -> Unit) {
        // The launched job is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            // The try is around coroutineScope, which rethrows a failed child of tryBlock too.
            try {
                coroutineScope {
                    tryBlock()
                }
            } catch (e: Throwable) {
                // Assigns with value rather than postValue; viewModelScope runs on the main
                // dispatcher, so observers get the error right away.
                error.value = e
            }
        }
    }
}
