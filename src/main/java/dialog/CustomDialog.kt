package dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.ralvovio.unipaper.R

/**
 * 确认框
 */
class CustomDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    /**
     * Holds the fields a builder would fill; only plain storage is shown here. Unlike the alert
     * variant, it holds an image (imageRes, a drawable id) and a text binder hook.
     */
    class Params {
        var title: String? = null
        var imageRes: Int? = null
        var positiveText: String? = null
        var negativeText: String? = null
        var positiveListener: DialogInterface.OnClickListener? = null
        var negativeListener: DialogInterface.OnClickListener? = null
        var viewBinder: OnBindListener? = null
        var cancelable = true
    }

    /**
     * Carries the context and a Params instance; the dialog field starts null.
     */
    class Builder(val context: Context) {
        var dialog: CustomDialog? = null
        val params = Params()

        /** Builds the dialog from [params]: title, the image, the text [Params.viewBinder] fills, two buttons. */
        fun create(): CustomDialog {
            val dialog = CustomDialog(context, R.style.AlertDialog)
            this.dialog = dialog
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null)
            dialog.setContentView(view)
            dialog.setCancelable(params.cancelable)
            view.findViewById<TextView>(R.id.tv_dialog_title).text = params.title
            params.imageRes?.let { view.findViewById<ImageView>(R.id.iv_dialog_image).setImageResource(it) }
            params.viewBinder?.bind(view.findViewById(R.id.tv_dialog_msg))
            view.findViewById<TextView>(R.id.tv_dialog_ok).apply {
                text = params.positiveText
                setOnClickListener { params.positiveListener?.onClick(dialog, DialogInterface.BUTTON_POSITIVE) }
            }
            view.findViewById<TextView>(R.id.tv_dialog_cancel).apply {
                text = params.negativeText
                setOnClickListener { params.negativeListener?.onClick(dialog, DialogInterface.BUTTON_NEGATIVE) }
            }
            return dialog
        }
    }

    interface OnBindListener {
        fun bind(tv: TextView)
    }
}
