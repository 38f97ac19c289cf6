/*
 * Holds the state the update lambdas write: loadState and updateInfo for the update check, and
 * dataState for account deletion, all through the shared repository.
 */
package app.update

import androidx.lifecycle.MutableLiveData
import com.ralvovio.unipaper.model.UpdateInfoBean
import app.data.UpdateRepository
import app.base.SafeViewModel
import state.LoadState2

class UpdateViewModel constructor(val repository: UpdateRepository) : SafeViewModel() {
    //检查更新状态
    val loadState = MutableLiveData<LoadState2>()
    //更新信息
    val updateInfo = MutableLiveData<UpdateInfoBean>()
    //数据状态
    val dataState = MutableLiveData<LoadState2>()
}
