package watcher

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/** Watches the text of an EditText: `textWatcher { afterTextChanged { text -> ... } }`. */
fun EditText.textWatcher(init: TextWatcherBuilder.() -> Unit) {
    addTextChangedListener(TextWatcherBuilder().apply(init))
}

class TextWatcherBuilder : TextWatcher {
    private var afterChanged: ((String) -> Unit)? = null

    /** Runs [block] with the whole text after each change. */
    fun afterTextChanged(block: (String) -> Unit) {
        afterChanged = block
    }

    override fun afterTextChanged(s: Editable?) {
        afterChanged?.invoke(s?.toString() ?: "")
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
