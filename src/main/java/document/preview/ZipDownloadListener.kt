/*
 * Handles the end of a zip download: success stores a new report for the zip as currentReport.
 * Either outcome changes stateLiveData only when the pdf is missing.
 */
package document.preview

import app.coroutine.DownloadListener
import app.share.getUrlFileExtension
import com.ralvovio.unipaper.model.ReportTempBean
import state.LoadState2

class ZipDownloadListener(private val viewModel: ReportViewModel,
                          private val zipFileName: String?,
                          private val zipUrl: String?) : DownloadListener {
    override fun onSuccess(path: String) {
        // The zip report's file name comes from the order report title plus the saved file's
        // extension, not from zipFileName.
        viewModel.currentReport = ReportTempBean(zipFileName, 0, "", "").apply {
            fileUrl = zipUrl
            filePath = path
            fileName = viewModel.orderReport?.title + getUrlFileExtension(path)
        }
        if (viewModel.pdfMissing) {
            viewModel.stateLiveData.value = LoadState2.COMPLETE
        }
    }

    override fun onStart() {
    }

    override fun onProgress(percent: String) {
    }

    /**
     * A failed zip leaves the pdf result in charge; without a pdf the whole report has failed.
     */
    override fun onFail(message: String) {
        if (viewModel.pdfMissing) {
            viewModel.stateLiveData.value = LoadState2.ERROR
        }
    }
}
