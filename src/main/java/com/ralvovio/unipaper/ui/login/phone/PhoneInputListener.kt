/*
 * Text-change callback for the phone field: stores the trimmed number in the shared
 * PhoneLoginViewModel, then updates phone validity and the login button state.
 */
package com.ralvovio.unipaper.ui.login.phone

import android.text.TextUtils
import android.widget.EditText
import com.ralvovio.unipaper.R
import app.phonelogin.PhoneLoginViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * 输入回调
 */
class PhoneInputListener(private val listeners: PhoneInputListeners) : (CharSequence, Int, Int, Int) -> Unit {
    override fun invoke(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        val viewModel = listeners.activity.getViewModel(PhoneLoginViewModel::class)
        val content = listeners.activity.findViewById<EditText>(R.id.et_phone).text.trim().toString()
        viewModel.phone = content
        val phoneValid = viewModel.isValidPhone(content)
        // 手机号码格式有效
        if (!viewModel.timerRunning) {
            viewModel.phoneValid.value = phoneValid
        }
        // Uses the code saved by CodeInputListener, so both fields must be non-empty or valid for
        // login.
        viewModel.loginButtonEnabled.value =
            !TextUtils.isEmpty(viewModel.code) && phoneValid
    }
}
