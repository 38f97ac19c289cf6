/*
 * Drives a paper submission screen by uploading a document from the app's external documents
 * directory and then submitting the paper, either as a check or, when payType is "1", as a reduce.
 * Each network call runs on Dispatchers.IO through repository.safeCall. Each outcome is a
 * ResultBean that is turned into a uiState update plus a value on the matching result LiveData.
 * mGoodsId must be set before publishPaper submits, and fileName must be set before uploadFile
 * reads the document; onCleared deletes that same local file.
 */
package app.upload

import android.os.Environment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.SafeViewModel
import com.ralvovio.unipaper.App
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.common.string
import com.ralvovio.unipaper.model.ReduceBean
import com.ralvovio.unipaper.model.ResultBean
import com.ralvovio.unipaper.model.SubmitPaperBean
import com.ralvovio.unipaper.model.UploadFileBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import java.io.InputStream
import java.net.URLEncoder

class PaperUploadViewModel(val repository: PaperUploadRepository) : SafeViewModel() {
    /**
     * Read only in publishPaper's submit branch; if it was never assigned, that read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mGoodsId: String
    val uiState = MutableLiveData<UiModel>()
    val uploadFileResult = MutableLiveData<UploadFileBean>()
    val submitResult = MutableLiveData<SubmitPaperBean>()
    val reduceResult = MutableLiveData<ReduceBean>()
    /**
     * Ends with a separator so that a bare fileName can be appended, as uploadFile and onCleared
     * do.
     */
    val documentsDir =
        "${App.CONTEXT.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.path}${File.separator}"
    /**
     * Set only by a successful upload; once it is non-null, publishPaper submits instead of
     * uploading and passes its fileId along.
     */
    var uploadedFile: UploadFileBean? = null
    var fileName: String? = null
    var toastMessage = MutableLiveData<String>()
    /** "1" when the paper goes to a reduce (its quote comes back in [reduceResult]), else to a check. */
    var payType = "0"

    data class UiModel(
        val loadingMsg: String?,
        val showLoading: Boolean,
        val showMsg: String?,
        val showUploadFileContent: Boolean?
    )

    /**
     * Each call replaces the whole UiModel, so any argument left out falls back to its default;
     * for example, updateUi(showMsg = m) also turns loading off.
     */
    fun updateUi(
        loadingMsg: String? = null,
        showLoading: Boolean = false,
        showMsg: String? = null,
        showUploadFileContent: Boolean? = null
    ) {
        /**
         * Assigning value rather than posting requires the main thread, which is why every caller
         * here launches on Dispatchers.Main.
         */
        uiState.value = UiModel(
            loadingMsg,
            showLoading,
            showMsg,
            showUploadFileContent
        )
    }

    suspend fun submitPaper(
        goodsId: String,
        title: String,
        author: String,
        content: String,
        fileId: String?
    ) {
        // A reduce does not send goodsId, and a missing file id becomes "0" here as well.
        if (payType == "1") return submitReduce(title, author, content, fileId ?: "0")
        val bean =
            withContext(Dispatchers.IO) {
                // "0" stands for "no uploaded file"
                val id = fileId ?: "0"
                repository.safeCall(
                    SubmitPaperRequest(
                        repository,
                        goodsId,
                        title,
                        author,
                        content,
                        id
                    )
                )
            }
        // On success, loading is hidden before the bean is posted to submitResult. Any other
        // result shows the exception message for an Error, or the fixed fallback text otherwise.
        if (bean is ResultBean.Success) {
            updateUi(showLoading = false, showUploadFileContent = true)
            submitResult.postValue(bean.data)
        } else
            updateUi(
                showMsg = if (bean is ResultBean.Error) bean.exception.message else "网络失败",
                showUploadFileContent = true
            )
    }

    /**
     * Handles results the same way as submitPaper, but a success goes to reduceResult.
     */
    private suspend fun submitReduce(title: String, author: String, content: String, fileId: String) {
        val bean = withContext(Dispatchers.IO) {
            repository.safeCall(SubmitReduceRequest(repository, title, author, content, fileId))
        }
        if (bean is ResultBean.Success) {
            updateUi(showUploadFileContent = true)
            reduceResult.postValue(bean.data)
        } else
            updateUi(
                showMsg = if (bean is ResultBean.Error) bean.exception.message else "网络失败",
                showUploadFileContent = true
            )
    }

    /**
     * For example, the first call with nothing uploaded and empty content uploads the file. A
     * later call, after the upload succeeds, submits with that file's id.
     */
    fun publishPaper(title: String, author: String, content: String) {
        // Nothing uploaded and nothing typed in: upload the document first
        if (uploadedFile == null && content == "") uploadFile()
        else {
            viewModelScope.launch(Dispatchers.Main) {
                updateUi(
                    loadingMsg = R.string.loading_submit.string(),
                    showLoading = true,
                    showUploadFileContent = true
                )
                submitPaper(mGoodsId, title, author, content, uploadedFile?.fileId)
            }
        }
    }

    fun uploadFile() {
        viewModelScope.launch(Dispatchers.Main) {
            updateUi(
                loadingMsg = R.string.loading_upload_file.string(),
                showLoading = true,
                showUploadFileContent = true
            )
            val bean =
                withContext(Dispatchers.IO) {
                    // If fileName is still null, this path ends in the text "null".
                    val file = File(documentsDir + fileName)
                    val body = RequestBody.create(MultipartBody.FORM, file)
                    // The URL-encoded name becomes the filename of the multipart part sent under
                    // the form field "fileData".
                    val encoded = URLEncoder.encode(file.name, "UTF-8")
                    val part = MultipartBody.Part.createFormData(
                        "fileData",
                        encoded,
                        body
                    )
                    repository.safeCall(
                        UploadFileRequest(repository, part),
                        "上传文件失败"
                    )
                }
            if (bean is ResultBean.Success) {
                updateUi(
                    showMsg = App.CONTEXT.getString(R.string.upload_file_success),
                    showUploadFileContent = true
                )
                // Stores the bean in uploadedFile before publishing it, so the next publishPaper
                // call takes the submit branch.
                uploadFileResult.value = bean.data.also { uploadedFile = it }
            } else {
                // The failure text shown is the bean's own string form.
                updateUi(showMsg = "$bean", showUploadFileContent = true)
            }
        }
    }

    fun saveFile(inputStream: InputStream?, fileName: String) {
        viewModelScope.launch(Dispatchers.Main) { SaveFileAction(this@PaperUploadViewModel, fileName, inputStream).save() }
    }

    override fun onCleared() {
        super.onCleared()
        // Removes the local document named by fileName once the view model is cleared.
        val file = File(documentsDir + fileName)
        if (file.exists()) file.delete()
    }
}
