package modifylist

import com.ralvovio.unipaper.model.ResultBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SubmitOrderModifyBlock(private val viewModel: ListViewModel, private val email: String,
                                           private val orderId: String)
{
    /**
     * Shows the loading dialog first. Only the download leaves the caller's context, so both
     * dialog calls run on the caller's dispatcher.
     */
    suspend operator fun invoke() {
        viewModel.showDialog(isLoading = true)
        val result = withContext(Dispatchers.IO) {
            viewModel.repository.download(SendReportLambda(viewModel.repository, email, orderId))
        }
        // Any result that is not Success is shown through its toString().
        when (result) {
            is ResultBean.Success -> viewModel.showDialog(isException = true, message = result.data)
            else -> viewModel.showDialog(message = result.toString())
        }
    }
}
