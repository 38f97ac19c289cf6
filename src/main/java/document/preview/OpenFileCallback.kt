package document.preview

import android.util.Log
import com.tencent.smtt.sdk.ValueCallback

/** Told by the X5 file reader how opening a file went; the reader shows the file itself. */
class OpenFileCallback : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        Log.d("DocumentPreview", "file reader: $value")
    }
}
