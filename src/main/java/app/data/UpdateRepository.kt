/*
 * Checks for an app update by sending "android" and the version string to the upgrade endpoint
 * inside safeCall, and turns the response into a result through handleResponse.
 */
package app.data

import app.api.ApiClient
import app.coroutine.FileDownloader
import com.ralvovio.unipaper.model.BaseResponse
import com.ralvovio.unipaper.model.UpdateInfoBean

open class UpdateRepository : FileDownloader() {

    /**
     * 检查应用是否需要更新
     */
    suspend fun checkUpdate() = safeCall({
        val apiService = ApiClient.apiService


        var version = "1.2.4"
        version = version.replace("-debug", "")

        val resp: BaseResponse<UpdateInfoBean> = apiService.upgradeApk(
            "android",
            version)
        handleResponse<UpdateInfoBean>(resp)
    })

}
