/*
 * Fetches temporary report data through ApiClient wrapped in safeCall, and saves downloaded files
 * to local paths through the inherited download helper.
 */
package document.preview

import app.api.ApiClient
import app.coroutine.DownloadListener
import app.coroutine.FileDownloader
import java.io.File

class DocumentRepository : FileDownloader() {
    suspend fun getTempReport(orderId: String) = safeCall({
        handleResponse(ApiClient.apiService.getTempReport(orderId))
    })

    suspend fun downloadDocument(filePath: String, url: String, listener: DownloadListener): Unit {
        val file = File(filePath)
        // Makes sure the target file exists before it is handed to download.
        if (!file.exists()) {
            file.createNewFile()
        }
        download(file, ApiClient.apiService.downloadFile(url), listener)
    }
}
