package process

import android.content.Context
import com.ralvovio.unipaper.App

/** Knows which of the app's processes is the main one: the one named after the package. */
class ProcessChecker(config: ProcessConfig) {
    companion object {
        fun isMainProcess(context: Context): Boolean = App.getProcessName() == context.packageName
    }
}
