/*
 * Builds a confirmation dialog from accumulated Params: the Builder's setters fill Params and
 * return the builder for chaining, create inflates the alert layout and shows or hides each part
 * from those values, and show creates the dialog once and reuses it. Button clicks dismiss first
 * and then call the matching listener with the dialog and a button constant. Setters called after
 * the first create or show do not change a dialog that is already built.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.common.string

/**
 * 确认框
 */
class AlertDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    /**
     * Plain holder for builder values; null or empty text hides the matching view in create.
     */
    class Params {
        var title: String? = null
        var message: String? = null
        var positiveText: String? = null
        var negativeText: String? = null
        var positiveListener: DialogInterface.OnClickListener? = null
        var negativeListener: DialogInterface.OnClickListener? = null
        /**
         * Passed to setCancelable in create; false stops back-press dismissal.
         */
        var cancelable = true
    }

    class Builder(val context: Context) {
        /**
         * Set by create and reused by show, so repeated show calls display one instance.
         */
        var dialog: AlertDialog? = null
        val params = Params()

        fun create(): AlertDialog {
            val dialog = AlertDialog(context, R.style.AlertDialog)
            // Stored before the listeners are wired because the click handlers read this field,
            // not the local.
            this.dialog = dialog
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_alert, null)
            val tvTitle = view.findViewById<TextView>(R.id.tv_dialog_title)
            val tvContent = view.findViewById<TextView>(R.id.tv_dialog_msg)
            val tvOk = view.findViewById<TextView>(R.id.tv_dialog_ok)
            val tvCancel = view.findViewById<TextView>(R.id.tv_dialog_cancel)
            val separateLine = view.findViewById<View>(R.id.v_separate_line)
            dialog.setContentView(view)
            dialog.setCancelable(params.cancelable)

            // 标题
            if (params.title.isNullOrEmpty()) {
                // GONE rather than INVISIBLE, so an absent title takes no space.
                tvTitle.visibility = View.GONE
            } else {
                tvTitle.visibility = View.VISIBLE
                tvTitle.text = params.title
            }
            // 文案
            if (params.message.isNullOrEmpty()) {
                tvContent.visibility = View.GONE
            } else {
                tvContent.visibility = View.VISIBLE
                tvContent.text = params.message
            }

            // 确认按钮
            if (params.positiveText.isNullOrEmpty()) {
                tvOk.visibility = View.GONE
            } else {
                tvOk.visibility = View.VISIBLE
                tvOk.text = params.positiveText
                tvOk.setOnClickListener {
                    // Dismisses before calling the listener, so a null listener still closes the
                    // dialog and a set one runs after dismissal.
                    this@Builder.dialog?.dismiss()
                    params.positiveListener?.onClick(this@Builder.dialog, DialogInterface.BUTTON_POSITIVE)
                }
            }

            // 取消按钮
            if (params.negativeText.isNullOrEmpty()) {
                tvCancel.visibility = View.GONE
                // The separator goes with the cancel button, so a lone OK button shows no divider.
                separateLine.visibility = View.GONE
            } else {
                separateLine.visibility = View.VISIBLE
                tvCancel.visibility = View.VISIBLE
                tvCancel.text = params.negativeText
                tvCancel.setOnClickListener {
                    this@Builder.dialog?.dismiss()
                    params.negativeListener?.onClick(this@Builder.dialog, DialogInterface.BUTTON_NEGATIVE)
                }
            }
            return dialog
        }

        fun setTitle(title: String): Builder {
            params.title = title
            return this
        }

        /**
         * Delegates to setTitle with the text that res.string() returns for the resource id.
         */
        fun setTitleRes(@StringRes res: Int): Builder {
            return setTitle(res.string())
        }

        fun setMessage(message: String): Builder {
            params.message = message
            return this
        }

        fun setMessageRes(@StringRes res: Int): Builder {
            return setMessage(res.string())
        }

        fun setPositiveButton(text: String, listener: DialogInterface.OnClickListener): Builder {
            params.positiveText = text
            params.positiveListener = listener
            return this
        }

        fun setPositiveButtonRes(
            @StringRes res: Int,
            listener: DialogInterface.OnClickListener
        ): Builder {
            return setPositiveButton(res.string(), listener)
        }

        fun setNegativeButton(text: String, listener: DialogInterface.OnClickListener): Builder {
            params.negativeText = text
            params.negativeListener = listener
            return this
        }

        fun setNegativeButtonRes(
            @StringRes res: Int,
            listener: DialogInterface.OnClickListener
        ): Builder {
            return setNegativeButton(res.string(), listener)
        }

        fun show() {
            if (dialog == null) {
                dialog = create()
            }
            // Non-null here because the branch above assigns it when it was null.
            dialog!!.show()
        }
    }
}
