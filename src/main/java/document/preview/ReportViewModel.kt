/*
 * Loads a temporary report by order id and downloads its files, publishing progress through
 * stateLiveData. The pdf and the optional zip each get their own download listener, which writes
 * state and file details back onto this view model. pdfMissing is set before either download
 * starts and tells the listeners which file settles the final state.
 */
package document.preview

import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.SafeViewModel
import app.share.buildFilePath
import app.share.getUrlFileExtension
import com.ralvovio.unipaper.model.ReportTempBean
import com.ralvovio.unipaper.model.ResultBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import state.LoadState2

class ReportViewModel(private val repository: DocumentRepository) : SafeViewModel() {
    val filePathLiveData = MutableLiveData<String>()
    private val defaultTitle = "文档助手用户报告"
    val stateLiveData = MutableLiveData<LoadState2>()
    var orderId = "0" // 临时报告单id
    private var retryCount = 0 // 失败重试次数
    internal var pdfMissing = false // pdf文件缺失
    internal var orderReport: ReportTempBean? = null
    internal var currentReport: ReportTempBean? = null

    /**
     * Prefers the zip report built by ZipDownloadListener and falls back to the order report.
     */
    fun getCurrentReport(): ReportTempBean? {
        return currentReport ?: orderReport
    }

    fun loadReport(orderId: String) {
        this.orderId = orderId
        viewModelScope.launch(Dispatchers.Main) {
            stateLiveData.value = LoadState2.LOADING
            val result = withContext(Dispatchers.IO) {
                repository.getTempReport(orderId)
            }
            // Only a successful result whose state is 1 counts as ready; anything else, including
            // a failed call, goes to the retry branch.
            if (result is ResultBean.Success && result.data.state == 1) {
                orderReport = result.data
                orderReport?.let {
                    pdfMissing = TextUtils.isEmpty(it.pdfurl)
                    if (!pdfMissing) {
                        // The downloads run one after another in this coroutine, so the zip
                        // download starts only after this call returns.
                        downloadReport(it.title, it.pdfurl)
                    }
                    if (!(TextUtils.isEmpty(it.zipurl))) {
                        // type records whether a zip exists: "1" with a zip, "0" without.
                        it.type = "1"
                        downloadReport(it.title + "zip", it.zipurl, true)
                    } else {
                        it.type = "0"
                    }
                    // A ready report with no file at all: there is nothing to download or show.
                    if (pdfMissing && it.type == "0") {
                        stateLiveData.value = LoadState2.FAILED
                    }
                }
            } else {
                // Allows up to three retries two seconds apart, so there are at most four fetches
                // before ERROR is published.
                if (retryCount < 3) {
                    retryCount++
                    delay(2 * 1000)
                    // Each retry launches a fresh coroutine through loadReport, which sets LOADING
                    // again.
                    loadReport(orderId)
                } else {
                    stateLiveData.value = LoadState2.ERROR
                }
            }
        }
    }

    /**
     * 下载报告
     */
    private suspend fun downloadReport(fileName: String?, downloadUrl: String?, isZip: Boolean = false) {
        // The zip listener also takes the file name, because it builds its own report object from
        // it.
        val downloadListener = if (isZip) {
            ZipDownloadListener(this, fileName, downloadUrl)
        } else {
            Log.d(TAG, "fileName=$fileName")
            DocumentDownloadListener(this, downloadUrl)
        }
        withContext(Dispatchers.IO) {
            // A url with no recognisable extension fails through the listener on the main thread
            // instead of downloading; a null url is tested as an empty string.
            val fileUrlExtension = getUrlFileExtension(downloadUrl ?: "")
                ?: return@withContext withContext(Dispatchers.Main) { downloadListener.onFail("Unknown document type") }
            // A null file name falls back to defaultTitle before the path is built.
            val filePath = buildFilePath(fileName ?: defaultTitle, fileUrlExtension)
            Log.d(TAG, "filePath:$filePath")
            repository.downloadDocument(filePath, downloadUrl ?: "", downloadListener)
        }
    }

    companion object {
        private const val TAG = "DocumentPreview"
    }
}
