/*
 * A screen where a signed-in user enters a title, an author and body text, checks the body length
 * against limits from the intent, and submits it through PaperUploadViewModel. initView stores the
 * goods id and pay type on the view model, and initData wires the submit button that calls
 * publishPaper. observeViewModel turns the view model's LiveData into a loading dialog and toasts.
 * It routes a submit result to a pay-success or payment screen, and a reduce result to
 * ReduceActivity. On resume, clipboard text longer than 100 characters is offered once per
 * instance.
 */
package com.ralvovio.unipaper.ui.textcheck

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import androidx.lifecycle.Observer
import app.base.BaseActivity2
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.ralvovio.unipaper.App
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.model.ReduceBean
import com.ralvovio.unipaper.model.SubmitPaperBean
import com.ralvovio.unipaper.ui.pay.PayActivity
import com.ralvovio.unipaper.ui.pay.PaySuccessActivity
import com.ralvovio.unipaper.ui.reduce.ReduceActivity
import dialog.AlertDialog
import dialog.LoadingDialog
import kotlinx.android.synthetic.main.activity_text_check.*
import listener.CheckClipboardOkListener
import com.ralvovio.unipaper.ui.reduce.NoOpClickListener as ClipboardDialogCancelListener
import com.ralvovio.unipaper.common.showToast
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.upload.PaperUploadViewModel
import session.UserSession
import util.setVisible

/**
 * ARouter starts this screen by its path string, with string extras goodsId, goodsTitle, type,
 * source, minwords and maxwords.
 */
@Route(path = "/jump/textcheck")
class TextCheckActivity : BaseActivity2<PaperUploadViewModel>() {

    /**
     * Koin's viewModel delegate resolves this lazily on first access and keeps the same instance
     * across configuration changes.
     */
    val mViewModel: PaperUploadViewModel by viewModel()

    /**
     * Each showLoading state replaces this with a new dialog, and only the latest one is
     * dismissed.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Cleared only after the clipboard dialog is shown, so short or empty clipboard text leaves it
     * true and the check runs again on the next resume.
     */
    private var checkClipboard = true

    /**
     * After initView this is always "0" or "1". It picks the screen title and the pay mode passed
     * on by the observers.
     */
    private lateinit var mType: String
    private var minWords: Long = 100L
    private var maxWords: Long = 1000L

    override fun initView() {
        val goodsId = intent.getStringExtra("goodsId")
        val title = intent.getStringExtra("goodsTitle")
        // A missing extra or any value other than "1" falls back to "0".
        mType = if (intent.getStringExtra("type") == "1") "1" else "0"
        tv_tip.text = title
        // A missing goodsId is stored as an empty string, not null.
        mViewModel.mGoodsId = goodsId ?: ""
        mViewModel.payType = mType

        setupTitle(
            if (mType == "0") {
                R.string.paper_free_publish
            } else {
                R.string.paper_pay_publish
            }
        )
        et_content.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?, start: Int,
                count: Int, after: Int
            ) {
                // Do nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Do nothing
            }

            // The count is the Editable length in chars, the same measure the submit check uses.
            // For example, 250 typed characters show 250, and an empty field hides the label.
            override fun afterTextChanged(s: Editable?) {
                // 文档字数
                tv_upload_file_word_num.setVisible(!s.isNullOrEmpty())
                tv_upload_file_word_num.text = getString(R.string.file_content_num).format(s?.length)
            }
        })
        val source = intent.getStringExtra("source") ?: ""
        val lmap = mutableMapOf<String, String>()
        lmap["source"] = source
    }

    override fun observeViewModel() {
        mViewModel.uiState.observe(this, object : Observer<PaperUploadViewModel.UiModel> {
            override fun onChanged(uiModel: PaperUploadViewModel.UiModel) {
                // A new dialog is created for every loading state, even if one is already showing.
                if (uiModel.showLoading) {
                    loadingDialog = LoadingDialog(this@TextCheckActivity).apply { showMessageRes(R.string.upload_loading) }
                } else {
                    loadingDialog?.dismiss()
                }
                // A null or empty message shows no toast.
                if ((uiModel.showMsg?.isNotEmpty() == true)) {
                    showToast(uiModel.showMsg?:"")
                }
            }
        })
        mViewModel.submitResult.observe(this, object : Observer<SubmitPaperBean> {
            override fun onChanged(result: SubmitPaperBean) {
                val mPaperMap = mutableMapOf<String, String>()
                mPaperMap["from"] = "inside"
                mPaperMap["type"] = "text"
                result.goodsInfo?.source
                // A null pay counts as unpaid and opens PayActivity while this screen stays open.
                // Only a paid result closes it. Type "0" maps to mode 1 and "1" maps to mode 2.
                if (result.pay == true) {
                    PaySuccessActivity.launch(result, if (mType == "0") 1 else 2, false)
                    finish()
                } else {
                    PayActivity.start2(this@TextCheckActivity, result, if (mType == "0") 1 else 2)
                }
            }
        })
        mViewModel.reduceResult.observe(this, object : Observer<ReduceBean> {
            override fun onChanged(result: ReduceBean) {
                ReduceActivity.launch(this@TextCheckActivity, result)
            }
        })
    }

    /**
     * This reads the system clipboard on every resume until a prompt has been shown.
     */
    override fun onResume() {
        super.onResume()
        if (checkClipboard) {
            val clipboard = App.CONTEXT.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = clipboard.primaryClip
            // A missing or empty clip yields an empty string, which fails the length test below.
            val item = clip?.takeIf { it.itemCount > 0 }?.getItemAt(0)
            val text = item?.text?.toString() ?: ""
            // Only text strictly longer than 100 characters triggers the prompt, so exactly 100
            // does not.
            if (text.length > 100) {
                val dialog = AlertDialog.Builder(this)
                dialog.setTitle(getString(R.string.intelligent_recognization))
                dialog.setMessage(getString(R.string.copy_clipboard_description))
                // The dialog is not cancelable, so the user must pick one of the two buttons to
                // close it.
                dialog.params.cancelable = false
                // The OK listener receives this activity and the copied text.
                dialog.setPositiveButton(getString(R.string.ok), CheckClipboardOkListener(this, text))
                dialog.setNegativeButton(getString(R.string.not_need_now),ClipboardDialogCancelListener)
                dialog.show()
                // The flag is cleared as soon as the dialog is shown, whichever button is later
                // pressed.
                checkClipboard = false
            }
        }

    }

    override fun getLayoutId(): Int = R.layout.activity_text_check

    override fun initData() {
        // Missing limits keep the 100 and 1000 defaults. A limit of 0 turns that check off.
        // A value that is not numeric throws from toLong.
        minWords = intent.getStringExtra("minwords")?.toLong() ?: minWords
        maxWords = intent.getStringExtra("maxwords")?.toLong() ?: maxWords
        et_content.hint = getString(R.string.text_check_hint)
        tv_paper_check.setOnClickListener {

            // A null loginService counts as logged out and leads to the login route.
            if (UserSession.loginService?.isLoggedIn() == true) {
                val title = et_title.text.toString()
                val author = et_author.text.toString()

                when {
                    // Fields are checked in the order title, author, content, and only the first
                    // empty one is reported. Whitespace-only text counts as filled because nothing
                    // is trimmed.
                    title.isNullOrEmpty() ->
                        R.string.text_check_title_hint.showToast()
                    author.isNullOrEmpty() ->
                        R.string.text_check_author_hint.showToast()
                    et_content.text.toString().isNullOrEmpty() ->
                        R.string.text_check_content_hint.showToast()
                    else -> {
                        val content = et_content.text.toString()

                        // 字数校验
                        val characterLength = et_content.text.length
                        if (minWords > 0 && characterLength < minWords) {
                            try {
                                val message = getString(R.string.paper_clip_min).format(minWords)
                                showToast(message)
                                return@setOnClickListener
                            } catch (e: Exception) {
                                Log.e("", e.message, e)
                            }
                        }

                        if (maxWords > 0 && characterLength > maxWords) {
                            try {
                                val message = getString(R.string.paper_clip_max).format(maxWords)
                                showToast(message)
                                return@setOnClickListener
                            } catch (e: Exception) {
                                Log.e("", e.message, e)
                            }
                        }

                        val mPaperMap = mutableMapOf<String, String>()

                        // No result comes back from this call. The screen reacts only through the
                        // LiveData observed in observeViewModel.
                        mViewModel.publishPaper(title, author, content)
                    }
                }
            } else {
                ARouter.getInstance().build("/jump/login").navigation()
            }
        }
        // Setting empty text fires afterTextChanged, which hides the word-count label.
        clear.setOnClickListener {
            et_content.setText("")
        }
    }

    /**
     * Only request code 1000 with RESULT_OK is handled. It passes RESULT_OK on to this screen's
     * caller and closes the screen, and any other result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            resultCode == Activity.RESULT_OK && requestCode == 1000 -> {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    companion object
}
