/*
 * Shows an email input dialog: cancel dismisses it, and confirm passes non-empty text to the
 * callback or shows a toast.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.common.showToast

/**
 * 填写邮箱
 */
class InputDialog(context: Context, delegate: InputCallback) :
    Dialog(context, R.style.InputDialog) {

    interface InputCallback {
        fun onConfirm(content: String)
    }

    init {
        setContentView(R.layout.dialog_input)

        findViewById<TextView>(R.id.tv_dialog_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_dialog_ok).setOnClickListener {
            val etEmail = findViewById<EditText>(R.id.et_dialog_content)
            val content = etEmail.text.toString()
            // Whitespace-only text counts as non-empty and is passed on unchanged.
            if (TextUtils.isEmpty(content)) {
                showToast("请输入邮箱")
            } else {
                // The dialog stays open after confirm; dismissing is left to the callback.
                delegate.onConfirm(content)
            }
        }
    }
}
