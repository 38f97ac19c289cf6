package settings

import com.facebook.drawee.backends.pipeline.Fresco
import com.ralvovio.unipaper.App
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.common.showToast

/** Clears the app's caches (the image caches and the cache folder), then says so. */
object ClearCacheTask : Runnable {
    override fun run() {
        // the folder first: the image pipeline clears its own disk cache in the background
        App.CONTEXT.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
        Fresco.getImagePipeline().clearCaches()
        R.string.cache_cleared.showToast()
    }
}
