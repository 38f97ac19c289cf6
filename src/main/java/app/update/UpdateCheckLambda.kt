/*
 * Checks for an app update for UpdateViewModel. It sets loadState to LOADING, calls
 * repository.checkUpdate on IO, and on success either publishes the update info or only shows a
 * message.
 */
package app.update

import com.ralvovio.unipaper.model.ResultBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import state.LoadState2

//检查更新
class UpdateCheckLambda(private val viewModel: UpdateViewModel) {

    suspend fun execute() {
        viewModel.apply {
            loadState.value = LoadState2.LOADING
            val result = withContext(Dispatchers.IO) {
                repository.checkUpdate()
            }
            if (result is ResultBean.Success) {
                val updateInfoBean = result.data
                val version = updateInfoBean.newVersion
                // A null or empty newVersion means there is no update: for "" only msg is shown
                // and updateInfo keeps its old value.
                if (version.isNullOrEmpty()) {
                    message.value = result.msg
                } else {
                    updateInfo.value = updateInfoBean
                }
                loadState.value = LoadState2.COMPLETE
            } else if (result is ResultBean.Error) {
                message.value = result.exception.message
                loadState.value = LoadState2.ERROR
            }
        }
    }
}
