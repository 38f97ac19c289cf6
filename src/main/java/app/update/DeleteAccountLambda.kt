/*
 * Deletes the user account for UpdateViewModel. It sets dataState to LOADING, runs
 * DeleteUserAction through repository.safeCall on the IO dispatcher, then maps the ResultBean onto
 * message and a final dataState.
 */
package app.update

import app.data.DeleteUserAction
import com.ralvovio.unipaper.model.ResultBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import state.LoadState2

class DeleteAccountLambda(private val viewModel: UpdateViewModel) {
    suspend fun execute() {
        viewModel.apply {
            dataState.value = LoadState2.LOADING
            val result = withContext(Dispatchers.IO) {
                repository.safeCall({ DeleteUserAction(repository)() })
            }
            // A result that matches none of these branches leaves dataState at LOADING.
            if (result is ResultBean.Success) {
                message.value = result.msg
                dataState.value = LoadState2.COMPLETE
            } else if (result is ResultBean.Error) {
                message.value = result.exception.message
                dataState.value = LoadState2.ERROR
            } else if (result is ResultBean.Empty) {
                message.value = result.msg
                dataState.value = LoadState2.COMPLETE
            }
        }
    }
}
