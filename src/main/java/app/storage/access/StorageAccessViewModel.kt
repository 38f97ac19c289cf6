package app.storage.access

import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.SafeViewModel
import state.LoadState

/** The file list screen's documents, as [loadDocuments] finds them, and the state of that search. */
class StorageAccessViewModel : SafeViewModel() {
    /**
     * It is typed as LiveData, so only code that casts it to MutableLiveData can set it.
     */
    val files: LiveData<List<DocumentFile>> = MutableLiveData()
    val loadState = MutableLiveData<LoadState>()
}
