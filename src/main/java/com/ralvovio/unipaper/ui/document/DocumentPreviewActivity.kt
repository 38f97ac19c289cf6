/*
 * Shows the report for the order id passed in the intent inside a TbsReaderView and lets the user
 * share, mail or download it. Without an orderId the screen closes at once. Otherwise,
 * onPostCreateView loads the report only once both storage permissions are held, or later through
 * onPermissionsGranted. The view model then sends load states to DocumentStateObserver and a local
 * file path to the observer here, which opens that file in the reader. shareDocument builds the
 * share entries and starts SocialShareActivity, and the entry picked there comes back through
 * ShareOutcome.pendingEvent, which onResume reads.
 */
package com.ralvovio.unipaper.ui.document

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.text.TextUtils
import android.widget.RelativeLayout
import android.widget.Toast
import app.api.ApiClient
import androidx.lifecycle.Observer
import app.base.PermissionActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.common.showToast
import com.ralvovio.unipaper.share.SocialShareActivity
import com.tencent.smtt.sdk.TbsReaderView
import document.preview.DocumentOpenTask
import dialog.InputDialog
import document.preview.ReportViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import bean.RouterEvent
import kotlinx.android.synthetic.main.activity_document_preview.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import pub.devrel.easypermissions.EasyPermissions
import sharing.ShareOutcome
import util.setVisible
import java.io.File
import java.util.ArrayList

@Route(path = "/jump/document")
class DocumentPreviewActivity : PermissionActivity<ReportViewModel>() {
    /**
     * Created in initView and placed inside view_file_reader; onDestroy stops it.
     */
    var readerView: TbsReaderView? = null

    val mViewModel: ReportViewModel by viewModel()
    /**
     * Every later orderId!! relies on onPostCreateView having finished the activity when the
     * intent carried no id.
     */
    private var orderId: String? = null

    override fun onPostCreateView() {
        orderId = intent.getStringExtra("orderId")
        if (orderId == null) {
            finish()
            return
        }

        // Loading waits for both storage permissions; otherwise a request is made and
        // onPermissionsGranted starts the load.
        if (EasyPermissions.hasPermissions(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            mViewModel.loadReport(orderId!!)
        } else {
            requestStoragePermissions()
        }
    }

    override fun observeViewModel() {
        mViewModel.stateLiveData.observe(this, DocumentStateObserver(mViewModel, this))
        mViewModel.filePathLiveData.observe(this, Observer {
            // The posted path must name an existing file; if it does not, the screen shows a toast
            // and closes.
            val file = File(it)
            if (!file.exists()) {
                Toast.makeText(this@DocumentPreviewActivity, "文件不存在", Toast.LENGTH_LONG).show()
                finish()
            } else {
                val bundle = Bundle()
                bundle.putString("filePath", it)
                bundle.putString(
                    "tempPath",
                    Environment.getExternalStorageDirectory().path
                )
                // falls back to a timestamp when the path has no file name
                var tempString: String? = null
                try {
                    tempString = it.substring(it.lastIndexOf("/") + 1)
                } finally {
                    if (TextUtils.isEmpty(tempString)) {
                        tempString = System.currentTimeMillis().toString()
                    }
                }
                // The extension is the text after the last dot, e.g. "/sdcard/r/report.pdf" gives
                // tempString "report.pdf" and fileExt "pdf"; a name with no dot gives lastIndexOf
                // -1, so fileExt is the whole name.
                var fileExt: String? = null
                if (tempString != null) {
                    fileExt = tempString.substring(tempString.lastIndexOf(".") + 1)
                }
                // When preOpen rejects the extension, opening is left to a DocumentOpenTask that
                // is posted to run 1000 ms later with the same bundle and path.
                if (readerView!!.preOpen(fileExt, false)) {
                    if (readerView != null) {
                        readerView!!.openFile(bundle)
                    }
                } else {
                    Handler().postDelayed(
                        DocumentOpenTask(
                            this@DocumentPreviewActivity,
                            bundle,
                            it
                        ), 1000
                    )
                }
            }

            // Once any path has been posted, the download bar is shown and the options menu is
            // rebuilt.
            rl_down.setVisible(true)
            invalidateOptionsMenu()
        })
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Called only after the permission request succeeds, and loads the report the same way
        // onPostCreateView does when the permissions are already held.
        mViewModel.loadReport(orderId!!)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_document_preview
    }

    override fun initView() {
        setupTitle(R.string.app_pdf_preview)

        readerView = TbsReaderView(this, NoOpReaderCallback())
        // shareDocument reads filePathLiveData, so a tap before any path arrives shares entries
        // with an empty cover image.
        btn_down.setOnClickListener { shareDocument(this) }
        // Tapping the error layout retries the load with the same order id.
        error_layout.setOnClickListener { mViewModel.loadReport(orderId!!) }

        view_file_reader.addView(
            readerView,
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        if (readerView != null) {
            readerView!!.onStop()
        }
        // Disposing the mail request stops its callbacks from reaching this activity after it is
        // destroyed.
        mailDisposable?.dispose()
    }

    /**
     * The share screen hands back the entry the user picked that is no platform share: "email" sends
     * the report to the address the user enters, "file_download" tells where the report was saved.
     */
    override fun onResume() {
        super.onResume()
        // Reading the event and clearing it before handling it keeps a later resume from acting on
        // the same pick twice.
        val event = ShareOutcome.pendingEvent ?: return
        ShareOutcome.pendingEvent = null
        // Any other shareTo value, such as a platform entry, is ignored here.
        when (event.shareTo) {
            "email" -> sendReportByMail(event.extraInfo.orEmpty().split("###"))
            "file_download" -> showToast(getString(R.string.report_saved_at, event.filePath))
        }
    }

    /** ids: the order and the report type, as the e-mail entry of [shareDocument] joins them. */
    private fun sendReportByMail(ids: List<String>) {
        // lateinit lets the callback refer to the dialog it belongs to, so a successful send can
        // dismiss it.
        lateinit var dialog: InputDialog
        dialog = InputDialog(this, object : InputDialog.InputCallback {
            override fun onConfirm(content: String) {
                // With a null extraInfo, "".split("###") gives [""], so the order id is sent empty
                // and getOrElse supplies an empty report type.
                mailDisposable = ApiClient.apiRxService.sendReport(content, ids[0], ids.getOrElse(1) { "" })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Code 10000 counts as success and closes the dialog; any other code keeps
                        // the dialog open and shows the server's msg.
                        showToast(if (it.code == 10000) getString(R.string.report_mail_sent) else it.msg)
                        if (it.code == 10000) dialog.dismiss()
                    }, { showToast(getString(R.string.report_mail_failed)) })
            }
        })
        dialog.show()
    }

    /**
     * Holds only the latest mail request, and onDestroy disposes it.
     */
    private var mailDisposable: Disposable? = null

    companion object {
        fun shareDocument(activity: DocumentPreviewActivity) {
            val value = activity.mViewModel.filePathLiveData.value
            var coverImage = ""
            if (value != null) {
                // The cover image follows the path's extension, and the checks run in order: a
                // path containing both ".doc" and ".pdf" gets pic_word, and a path with no match
                // leaves the image empty.
                when {
                    value.contains(".doc") || value.contains(".docx") -> {
                        coverImage = "https://cdn.example/app/img/pic_word.png"
                    }
                    value.contains(".pdf") -> {
                        coverImage = "https://cdn.example/app/img/pic_pdf.png"
                    }
                    value.contains(".txt") -> {
                        coverImage = "https://cdn.example/app/img/pic_txt.png"
                    }
                }
            }
            // getCurrentReport() may return null, which leaves url, desc source and filePath null
            // in every entry.
            val fileUrl = activity.mViewModel.getCurrentReport()?.fileUrl
            val fileName = activity.mViewModel.getCurrentReport()?.fileName
            val platformKeys = arrayOf(
                "wechat",
                "qq",
                "email",
                "file_download"
            )
            val platformTitle = arrayOf("微信", "QQ好友", "发送邮箱", "下载文档")
            val list = ArrayList<RouterEvent>()
            // Builds one entry per key by pairing platformKeys and platformTitle by index, so both
            // arrays must keep four items in the same order.
            for (index in 0..3) {
                val routerEvent = RouterEvent()
                val platform = platformKeys[index]
                routerEvent.title = platformTitle[index]
                routerEvent.desc = "来自论文查重宝的文档"
                routerEvent.url = fileUrl
                routerEvent.shareTo = platform
                routerEvent.pic = coverImage
                routerEvent.filePath = activity.mViewModel.getCurrentReport()?.filePath
                list.add(routerEvent)
                // The wechat entry is marked as a file and uses the file name as its description;
                // this edits the same object already added to the list.
                if ("wechat" == platform) {
                    routerEvent.type = "file"
                    routerEvent.desc = fileName
                }
                if ("email" == platform) {
                    // Joins the intent's order id and the view model's orderId with ###, which
                    // onResume splits apart again for sendReportByMail.
                    routerEvent.extraInfo = activity.orderId + "###" + activity.mViewModel.orderId
                }
            }
            // Clears any earlier pick so onResume sees only what the share screen sets after this
            // launch.
            ShareOutcome.pendingEvent = null
            val intent = Intent(activity, SocialShareActivity::class.java)
            intent.putParcelableArrayListExtra("share_info", list)
            activity.startActivity(intent)
        }
    }
}
