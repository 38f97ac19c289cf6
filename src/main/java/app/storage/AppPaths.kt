package app.storage

import com.ralvovio.unipaper.App

/** The app's own folder on the external storage, where it keeps the documents it downloads. */
object AppPaths {
    fun rootDir(): String = App.CONTEXT.getExternalFilesDir(null)!!.path
}
