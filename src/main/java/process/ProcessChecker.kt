package process

import android.content.Context
import com.ralvovio.unipaper.App

/** Knows which of the app's processes is the main one: by default the one named after the package. */
class ProcessChecker(config: ProcessConfig) {
    init {
        mainProcessName = config.mainProcessName
    }

    companion object {
        private var mainProcessName: String? = null

        fun isMainProcess(context: Context): Boolean =
            App.getProcessName() == (mainProcessName ?: context.packageName)
    }
}
