package app.storage

import com.ralvovio.unipaper.App

/** Where the app keeps the files it downloads. */
object AppPaths {
    /**
     * This throws when getExternalFilesDir returns null, which happens when shared storage is
     * unavailable.
     */
    fun rootDir(): String = App.CONTEXT.getExternalFilesDir(null)!!.path
}
