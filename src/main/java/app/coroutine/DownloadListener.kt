package app.coroutine

/** Told by [FileDownloader.download] how a download goes, on the main thread. */
interface DownloadListener {
    fun onStart()
    /**
     * progress arrives as text ready to show, not as a number.
     */
    fun onProgress(progress: String)
    fun onSuccess(path: String)
    fun onFail(message: String)
}
