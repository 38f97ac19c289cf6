/*
 * Takes a document (from the launching intent or from the file picker), stores it through
 * PaperUploadViewModel, checks title and author, then submits the check and routes to payment or
 * to the success screen. initData copies goodsId and payType into the view model before the first
 * file load, so each save and submit carries them. UI state, the upload result, the submit result
 * and the reduce result come back as LiveData that observeViewModel turns into visibility, form
 * text and navigation. A successful login seen while this screen is observing starts the view
 * model's upload.
 */
package com.ralvovio.unipaper.ui.paper

import util.setVisible
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.common.string
import com.ralvovio.unipaper.ui.filelist.PaperFileListActivity
import com.ralvovio.unipaper.ui.pay.PayActivity
import com.ralvovio.unipaper.ui.pay.PaySuccessActivity
import com.ralvovio.unipaper.ui.reduce.ReduceActivity
import com.ralvovio.unipaper.ui.textcheck.TextCheckActivity
import java.io.File
import java.io.InputStream
import java.net.URLDecoder
import com.ralvovio.unipaper.common.showToast
import dialog.LoadingDialog
import app.upload.PaperUploadViewModel
import session.UserSession
import com.alibaba.android.arouter.launcher.ARouter
import app.base.PermissionActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

@Route(path = "/jump/check")
class PaperCheckActivity : PermissionActivity<PaperUploadViewModel>() {
    /**
     * Read from the "goodsId" extra and handed to the view model as "" when absent.
     */
    var goodsId: String? = null
    /**
     * Besides the view model, it picks the "from" code in the submit observer: "1" gives 2, every
     * other type string gives 1.
     */
    private var payType: String = ""
    override fun initData() {
        goodsId = intent.getStringExtra("goodsId")
        // Only the reduce products ("1") are paid as a reduce; checks, also those of a shared-in
        // document's list "0,1", are paid as a check.
        payType = if (intent.getStringExtra("type") == "1") "1" else "0"
        val goodsTitle = intent.getStringExtra("goodsTitle")
        val tips = intent.getStringExtra("tips")
        (findViewCached(R.id.tv_tip) as TextView).text = goodsTitle
        // An empty or missing tips extra keeps the rule text already in the layout.
        if (!tips.isNullOrEmpty()) {
            (findViewCached(R.id.tv_zhiwang_rule) as TextView).text = tips
        }
        val viewModel = viewModel
        viewModel.mGoodsId = goodsId ?: ""
        viewModel.payType = payType
        // Must run after mGoodsId and payType are set, since the save may lead to an upload that
        // uses them.
        loadFileFromIntent(this.intent)
    }

    override fun initView() {
        setupTitle(R.string.common_check)
        (findViewCached(R.id.layout_root) as ConstraintLayout).setOnClickListener {
            ContextCompat.getSystemService(this, InputMethodManager::class.java)?.hideSoftInputFromWindow(
                (currentFocus ?: View(this)).windowToken,
                0
            )
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            currentFocus?.clearFocus()
        }
        (findViewCached(R.id.tv_upload_file_select) as TextView).setOnClickListener {
            // Request 1001 is handled in onActivityResult, which reads DOCUMENT_URI and
            // DOCUMENT_NAME from the result.
            startActivityForResult(
                Intent(this, PaperFileListActivity::class.java),
                1001
            )
        }
        (findViewCached(R.id.tv_check_content) as TextView).setOnClickListener {
            val uploadPaperIntent = Intent(this, TextCheckActivity::class.java)
            // All of this screen's extras (goodsId, type, tips and so on) travel on to the text
            // check; an OK result for 1000 closes this screen.
            uploadPaperIntent.putExtras(intent)
            startActivityForResult(uploadPaperIntent, 1000)
        }
        (findViewCached(R.id.tv_upload_file_check) as TextView).setOnClickListener {
            // Without a login, nothing is published; the login observer in observeViewModel starts
            // the upload once login succeeds.
            if (UserSession.loginService?.isLoggedIn() != true) {
                ARouter.getInstance().build("/jump/login").navigation()
                return@setOnClickListener
            }
            val title = (findViewCached(R.id.et_title) as EditText).text.toString()
            val author = (findViewCached(R.id.et_author) as EditText).text.toString()
            // Title is checked before author, so at most one toast shows per tap.
            if (title.isEmpty()) {
                R.string.check_no_title.showToast()
                return@setOnClickListener
            }
            if (author.isEmpty()) {
                R.string.check_no_autor.showToast()
                return@setOnClickListener
            }
            viewModel.publishPaper(title, author, "")
        }
        (findViewCached(R.id.iv_delete_file) as TextView).setOnClickListener {
            val viewModel = viewModel
            // The path is plain string concatenation, so documentsDir has to end with a separator
            // for this to name the saved file.
            val fileToDelete = File(viewModel.documentsDir + viewModel.fileName)
            if (fileToDelete.exists()) {
                fileToDelete.delete()
            }
            viewModel.updateUi(showUploadFileContent = false)
            (findViewCached(R.id.et_author) as EditText).setText("")
            (findViewCached(R.id.et_title) as EditText).setText("")
        }

        (findViewCached(R.id.tv_recommend) as TextView).setOnClickListener {
           ARouter.getInstance().build("/jump/guide").navigation()
        }
    }

    override fun observeViewModel() {
        // Any successful login result reaching this screen triggers uploadFile, not only one
        // started from the check button.
        UserSession.loginService?.getLoginStatusResult()?.observe(this, Observer {
            if (it?.success == true) {
                viewModel.uploadFile()
            }
        })
        viewModel
            .uiState
            .observe(
                this,
                Observer { uiState ->
                    if (uiState.showLoading) {
                        // Falls back to the generic loading text when the state carries no
                        // message.
                        loadingHelper.showMessage(uiState.loadingMsg ?: R.string.common_loading.string())
                    } else {
                        loadingHelper.dismiss()
                    }
                    // The flag is compared with ==, so a null value passes false to every
                    // setVisible call here and disables the check button.
                    uiState.showUploadFileContent.let {
                        (findViewCached(R.id.rl_file_upload_area) as RelativeLayout).setVisible(it == false, false)
                        (findViewCached(R.id.rl_file_upload_content) as RelativeLayout).setVisible(it == true)
                        (findViewCached(R.id.tv_upload_file_check) as TextView).isEnabled = it == true
                        (findViewCached(R.id.iv_delete_file) as TextView).setVisible(it == true)
                        (findViewCached(R.id.tv_check_content) as TextView).setVisible(it == false)
                        (findViewCached(R.id.v_file_content_driver)!!).setVisible(it == true)
                        (findViewCached(R.id.tv_upload_file_word_num) as TextView).setVisible(it == true)
                    }
                    // Only a non-empty message raises a toast.
                    if (!TextUtils.isEmpty(uiState.showMsg)) {
                        showToast(uiState.showMsg ?: "")
                    }
                }
            )
        viewModel
            .uploadFileResult
            .observe(
                this,
                Observer { respose ->
                    val logMap = mutableMapOf<String, String>()
                    logMap["from"] = intent.getStringExtra("INTENT_CHECK_FROM") ?: "inside"
                    logMap["type"] = "file"
                    val title = respose.title
                    val autor = respose.author
                    // Only non-empty values overwrite the form, so text the user typed survives a
                    // result that lacks them.
                    if (!TextUtils.isEmpty(title)) {
                        (findViewCached(R.id.et_title) as EditText).setText(title)
                    }
                    if (!TextUtils.isEmpty(autor)) {
                        (findViewCached(R.id.et_author) as EditText).setText(autor)
                    }
                    (findViewCached(R.id.tv_upload_file_word_num) as TextView).text =
                        String.format(getString(R.string.file_content_num), respose.wordCount)
                    (findViewCached(R.id.rl_file_upload_area) as RelativeLayout).visibility = View.GONE
                }
            )

        viewModel.submitResult.observe(this, Observer{submitPaperBean ->
           if (submitPaperBean.pay == true) {
               val from = when {
                    payType == "0" -> 1
                    else -> 2
               }
                PaySuccessActivity.launch(submitPaperBean, from, false)
               finish()
           } else {
               val from = when {
                   payType == "0" -> 1
                   else -> 2
               }
               PayActivity.start2(this, submitPaperBean, from)
           }
        })

        // Despite the name, this value is shown as the uploaded file's name label, not as a toast.
        viewModel.toastMessage.observe(this, Observer {
            (findViewCached(R.id.tv_upload_file_name) as TextView).text =it
        })

        viewModel.reduceResult.observe(this, Observer {
            // A reduce result leaves this screen open beneath the reduce screen.
            ReduceActivity.launch(this, it)
        })
    }

    /**
     * The URI comes from intent data first, then from the EXTRA_URI extra; with neither, nothing
     * is loaded.
     */
    private fun loadFileFromIntent(intent: Intent) {
        val uri: Uri? =
            intent.data
                ?: intent.getParcelableExtra<Uri>("EXTRA_URI")
        if (uri != null) {
            Log.i("TAG", "Uri: $uri")
            val path: String =
                Uri.parse(URLDecoder.decode(uri.toString()))
                    .lastPathSegment ?: "您的论文.doc"
            val inputStream = contentResolver.openInputStream(uri)
            uploadStream(inputStream, path)
        }
    }

    private fun uploadStream(inputStream: InputStream?, fileName: String) {
        viewModel.saveFile(inputStream, baseFileName(fileName))
    }

    /**
     * Keeps only the last path part, so "a/b/c.doc" becomes "c.doc"; an empty name, "." or ".."
     * falls back to the default name.
     */
    private fun baseFileName(fileName: String): String {
        val name = File(fileName).name
        return if (name.isEmpty() || name == "." || name == "..") "您的论文.doc" else name
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                1000 -> {
                    finish()
                }
                1001 -> {
                    if (data != null) {
                        val extras = data.extras
                        if (extras != null) {
                            // DOCUMENT_URI has to be present once extras exist: the cast has no
                            // fallback, unlike the name below.
                            val documentUri: Uri = extras.get("DOCUMENT_URI") as Uri
                            val fileName = extras.getString("DOCUMENT_NAME") ?: "您的论文.doc"
                            val inputStream = contentResolver.openInputStream(documentUri)
                            uploadStream(inputStream, fileName)
                        }
                    }
                }
                else -> {
                }
            }
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Runs the intent load again after a permission grant, so the intent's document can be
        // saved a second time after the one in initData.
        loadFileFromIntent(this.intent)
    }

    /**
     * Created on first use, which is in initData, and shared by every listener and observer
     * afterwards.
     */
    private val viewModel: PaperUploadViewModel by lazy {
        getViewModel(PaperUploadViewModel::class)
    }
    private val loadingHelper by lazy { LoadingDialog(this) }
    var viewCache: HashMap<Int, View?>? = null

    /**
     * Same caching as the guide screen: ids that were not found are looked up again on each call.
     */
    override fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }

    override fun getLayoutId(): Int {
        return R.layout.paper_upload_activity
    }
}
