package app.storage.access

import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import state.LoadState
import util.collectFiles

/**
 * Collects files under file on the IO dispatcher, then publishes on the caller's context, which
 * must be the main thread because .value is set.
 */
suspend fun loadDocuments(viewModel: StorageAccessViewModel, file: DocumentFile?, pkg: String) {
    val items = withContext(Dispatchers.IO) {
        val list = ArrayList<DocumentFile>()
        collectFiles(file, list, pkg)
        list
    }
    // An empty result empties the list too, so no file that is gone stays shown.
    (viewModel.files as MutableLiveData<List<DocumentFile>>).value = items
    viewModel.loadState.value = LoadState.COMPLETE
}
