/*
 * Text-change callback for the code field: copies the trimmed et_code text into the shared
 * PhoneLoginViewModel and recomputes whether login is enabled.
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
class CodeInputListener(private val listeners: CodeInputListeners) : (CharSequence, Int, Int, Int) -> Unit {
    override fun invoke(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        val viewModel = listeners.activity.getViewModel(PhoneLoginViewModel::class)
        val content = listeners.activity.findViewById<EditText>(R.id.et_code).text.trim()
            .toString()
        viewModel.code = content
        // Enabled only with a non-empty code and a valid stored phone; a code of "  " trims to
        // empty, so the button stays disabled.
        viewModel.loginButtonEnabled.value =
            !TextUtils.isEmpty(content) && viewModel.isValidPhone(viewModel.phone)
    }
}
