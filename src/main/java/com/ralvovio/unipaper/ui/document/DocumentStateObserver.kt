/*
 * Maps the report view model's load state onto the preview screen's views. While the state is
 * loading there is a progress bar, and on error there is a tappable retry layout. On FAILED the
 * screen is replaced by another page. In every other case both overlays are hidden and, if the
 * view model flags the PDF as missing, a toast is shown and the share sheet opens.
 */
package com.ralvovio.unipaper.ui.document

import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import document.preview.ReportViewModel
import kotlinx.android.synthetic.main.activity_document_preview.*
import com.ralvovio.unipaper.common.showToast
import com.ralvovio.unipaper.ui.filelist.DocNotFoundReasonActivity
import state.LoadState2

internal class DocumentStateObserver(private val viewModel: ReportViewModel, private val activity: DocumentPreviewActivity) : Observer<LoadState2> {
    override fun onChanged(t: LoadState2?) {
        when (t) {
            // INIT is handled like LOADING, so the progress bar shows before the first request has
            // answered.
            LoadState2.LOADING, LoadState2.INIT -> {
                activity.pb_loading.visibility = View.VISIBLE
                activity.error_layout.visibility = View.GONE
            }
            LoadState2.ERROR -> {
                activity.pb_loading.visibility = View.GONE
                activity.error_layout.visibility = View.VISIBLE
            }
            // A ready report without any file: the reason page explains why there is none.
            LoadState2.FAILED -> {
                activity.startActivity(Intent(activity, DocNotFoundReasonActivity::class.java))
                activity.finish()
            }
            else -> {
                activity.pb_loading.visibility = View.GONE
                activity.error_layout.visibility = View.GONE
                // pdfMissing opens the share sheet at once, so its download entry stays reachable
                // while the reader has nothing to show.
                if (viewModel.pdfMissing) {
                    showToast("该机构检测结果只有压缩包，无法预览，请选择下载")
                    DocumentPreviewActivity.shareDocument(activity)
                }
            }
        }
    }
}
