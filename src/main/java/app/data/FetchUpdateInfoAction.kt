/*
 * Runs the repository's update check on the IO dispatcher and, only when the result is a success,
 * publishes its data to the view model's updateInfo.
 */
package app.data

import com.ralvovio.unipaper.model.ResultBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchUpdateInfoAction(private val viewModel: HomeViewModel) {
    suspend operator fun invoke() {
        val result= withContext(Dispatchers.IO){
            viewModel.repository.checkUpdate()
        }
        if(result is ResultBean.Success){
            viewModel.updateInfo.value = result.data
        }

    }
}
