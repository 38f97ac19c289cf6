/*
 * One tab of the file list. initData reads the tab's type from its FileListBean argument and
 * observes the StorageAccessViewModel's files, rebuilding items as FileItem rows. loadFiles lists
 * treeDocument through loadDocuments with the package name mapped from requestCode. Nothing loads
 * until treeDocument is set, and onResume reloads only a tab marked pageVisible.
 */
package app.storage.access

import android.os.Bundle
import android.widget.TextView
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.model.FileListBean
import com.ralvovio.unipaper.ui.filelist.FileListHolder
import com.ralvovio.unipaper.view.sugaradapter.SugarAdapter
import docs.FileItem
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * One tab of the file list: the documents of the folder that the user opened for one app (WeChat 888, QQ 666,
 * WPS 999, the [requestCode]); a tap on one returns it to the paper check.
 */
class FileFragment : BaseFragment() {
    var requestCode = 0
    var pageVisible = false
    var treeDocument: DocumentFile? = null
    private val viewModel by viewModel<StorageAccessViewModel>()
    private val items = ArrayList<Any>()
    /**
     * The adapter is built lazily on first use, and each FileListHolder gets a
     * DocumentPickResultListener bound to this fragment.
     */
    private val adapter by lazy {
        SugarAdapter.SugarAdapterBuilder(items)
            .add(FileListHolder::class.java) { it.setDelegate(DocumentPickResultListener(this)) }
            .build()
    }

    override fun getLayoutId() = R.layout.fragment_file_list

    override fun initData() {
        // The cast throws if the arguments or the bean are missing, which happens when the
        // fragment is not made by newInstance.
        requestCode = (arguments?.getSerializable(KEY_BEAN) as FileListBean).type
        // Each new list replaces every row, and the adapter is told the whole set changed.
        viewModel.files.observe(viewLifecycleOwner, Observer { files ->
            items.clear()
            files.mapTo(items) { FileItem(it) }
            adapter.notifyDataSetChanged()
        })
    }

    override fun initViews() {
        view!!.findViewById<TextView>(R.id.tv_select_folder).setOnClickListener(StorageAccessClickListener(this))
        view!!.findViewById<RecyclerView>(R.id.rv_files).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@FileFragment.adapter
        }
    }

    override fun onResume() {
        super.onResume()
        // Only a tab marked pageVisible reloads on resume; others wait for onBecomeVisible.
        if (pageVisible) onBecomeVisible()
    }

    /** The tab is shown: its folder's documents are read again. */
    fun onBecomeVisible() {
        if (treeDocument != null) loadFiles(requestCode)
    }

    fun loadFiles(code: Int) {
        // launch runs in the fragment's own coroutine scope, and a requestCode missing from
        // PACKAGES passes an empty package name.
        launch { loadDocuments(viewModel, treeDocument, PACKAGES[code] ?: "") }
    }

    companion object {
        private const val KEY_BEAN = "FILE_LIST_BEAN"
        private val PACKAGES = mapOf(666 to "com.tencent.mobileqq", 888 to "com.tencent.mm", 999 to "cn.wps.moffice_eng")

        fun newInstance(bean: FileListBean) = FileFragment().apply {
            arguments = Bundle().apply { putSerializable(KEY_BEAN, bean) }
        }
    }
}
