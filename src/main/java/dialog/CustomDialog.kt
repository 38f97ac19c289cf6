package dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.widget.TextView

/**
 * 确认框
 */
class CustomDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    /**
     * Holds the fields a builder would fill; only plain storage is shown here. Unlike the alert
     * variant, message is an Int, and a text binder hook is included.
     */
    class Params {
        var title: String? = null
        var message: Int? = null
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
    }

    interface OnBindListener {
        fun bind(tv: TextView)
    }
}
