/*
 * Handles the end of a pdf download for ReportViewModel: success publishes COMPLETE and the saved
 * path, then copies url, path and display name onto the order report, while failure publishes
 * ERROR.
 */
package document.preview

import app.coroutine.DownloadListener
import app.share.getUrlFileExtension
import state.LoadState2

class DocumentDownloadListener(private val viewModel: ReportViewModel,
                               private val fileUrl: String?) : DownloadListener {
    override fun onSuccess(path: String) {
        viewModel.stateLiveData.value = LoadState2.COMPLETE
        viewModel.filePathLiveData.value = path
        viewModel.orderReport?.fileUrl = fileUrl
        viewModel.orderReport?.filePath = path
        // The display name is the report title followed by the extension taken from the saved
        // path.
        viewModel.orderReport?.fileName = viewModel.orderReport?.title + getUrlFileExtension(path)
    }

    override fun onStart() {
    }

    override fun onProgress(percent: String) {
    }

    override fun onFail(message: String) {
        viewModel.stateLiveData.value = LoadState2.ERROR
    }
}
