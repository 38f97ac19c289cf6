/*
 * Submits one feedback and reports through FeedbackViewModel. loadState goes from START to END
 * around the request, and submitResult is true unless safeCall returned an Error.
 */
package app.feedback

import com.ralvovio.unipaper.model.ResultBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import state.LoadState2

/** Submits one feedback; launched on the main thread in the view model's scope. */
class SubmitFeedbackCoroutine(
    private val viewModel: FeedbackViewModel,
    private val content: String,
    private val contact: String
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadState.value = LoadState2.START
        val result = withContext(Dispatchers.IO) {
            viewModel.repository.safeCall({ viewModel.repository.submitFeedback(content, contact) })
        }
        // END is set before submitResult, so loadState observers see the request finish before the
        // outcome arrives.
        viewModel.loadState.value = LoadState2.END
        viewModel.submitResult.value = result !is ResultBean.Error
    }
}
