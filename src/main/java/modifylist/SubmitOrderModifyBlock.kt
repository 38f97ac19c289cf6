package modifylist

import com.ralvovio.unipaper.model.ResultBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SubmitOrderModifyBlock(private val viewModel: ListViewModel, private val email: String,
                                           private val orderId: String)
{
    /**
     * Shows the loading dialog first. Only the send leaves the caller's context, so both
     * dialog calls run on the caller's dispatcher.
     */
    suspend operator fun invoke() {
        viewModel.showDialog(isShowLoading = true)
        val result = withContext(Dispatchers.IO) {
            viewModel.repository.safeCall({ SendReportLambda(viewModel.repository, email, orderId)() })
        }
        // Any result that is not Success is shown through its toString().
        when (result) {
            is ResultBean.Success -> viewModel.showDialog(isSuccess = true, toastMsg = result.data)
            else -> viewModel.showDialog(toastMsg = result.toString())
        }
    }
}
