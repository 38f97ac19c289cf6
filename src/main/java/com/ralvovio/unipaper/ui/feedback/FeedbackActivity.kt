/*
 * Collects feedback text and a contact value, refuses blank feedback, and starts
 * SubmitFeedbackCoroutine on the main dispatcher inside the view model's scope. The activity never
 * handles the submission's result directly. It reacts through two LiveData streams: loadState
 * shows and hides a loading dialog, and submitResult reports the outcome and closes the screen on
 * success.
 */
package com.ralvovio.unipaper.ui.feedback

import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.common.showToast
import app.feedback.FeedbackViewModel
import app.feedback.SubmitFeedbackCoroutine
import app.base.BaseActivity2
import dialog.LoadingDialog
import state.LoadState2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

@Route(path = "/jump/feedback")
class FeedbackActivity : BaseActivity2<FeedbackViewModel>() {

    private val mViewModel: FeedbackViewModel by viewModel()

    private var loadingDialog: LoadingDialog? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_feedback
    }

    override fun initView() {
        setupTitle(R.string.action_feedback)
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            val content = findViewById<EditText>(R.id.et_content).text.toString().trim()
            val contact = findViewById<EditText>(R.id.et_contact).text.toString().trim()
            // Both fields are trimmed first, so whitespace-only feedback counts as empty; the
            // contact is never checked and may be sent empty.
            if (content.isEmpty()) {
                R.string.error_empty_feedback.showToast()
                return@setOnClickListener
            }
            // Running in viewModelScope ties the submission to the view model's lifetime, so it is
            // cancelled when that view model is cleared.
            mViewModel.viewModelScope.launch(
                Dispatchers.Main,
                block = SubmitFeedbackCoroutine(mViewModel, content, contact)
            )
        }
    }

    override fun initData() {

    }

    override fun observeViewModel() {
        // On failure the screen stays open with the typed text intact, so the user can submit
        // again.
        mViewModel.submitResult.observe(this, Observer { success ->
            if (success) {
                R.string.feedback_submitted.showToast()
                finish()
            } else {
                R.string.feedback_submit_failed.showToast()
            }
        })

        mViewModel.loadState.observe(this, Observer { state ->
            when (state) {
                LoadState2.START -> {
                    // A new dialog is made for each START and kept in loadingDialog so the END
                    // branch can dismiss it.
                    loadingDialog = LoadingDialog(this)
                    loadingDialog?.showMessageRes(R.string.dialog_loading_message)
                }
                LoadState2.END -> {
                    loadingDialog?.dismiss()
                }
                else -> {}
            }
        })
    }
}
