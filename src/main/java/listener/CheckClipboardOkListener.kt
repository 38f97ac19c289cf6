package listener

import android.content.DialogInterface
import android.widget.EditText
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.ui.textcheck.TextCheckActivity

/** Takes the clipboard's text into the text check's content field. */
class CheckClipboardOkListener(private val activity: TextCheckActivity, private val text: String) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.findViewById<EditText>(R.id.et_content).setText(text)
    }
}
