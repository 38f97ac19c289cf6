/*
 * Hosts a tabbed pager with one FileFragment per file source, and builds it only once storage read
 * and write permission is held. initData asks for the permission. A grant calls loadFileList,
 * which fills fileList, builds the adapter, tabs and page listener, and wires the tips banner. A
 * denial goes to requestPermissionsAndLoad, which either loads or shows a non-cancelable alert.
 * When a folder picker returns, onActivityResult matches the request code to an entry's type,
 * keeps read and write access to the returned tree and makes the matching tab load from it.
 */
package com.ralvovio.unipaper.ui.filelist

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.documentfile.provider.DocumentFile
import androidx.viewpager.widget.ViewPager
import app.storage.access.DocumentTipsClickListener
import app.storage.access.DocumentTipsDismissListener
import app.storage.access.FileFragment
import app.storage.access.StorageAccessViewModel
import app.storage.access.PageChangeListener
import app.storage.access.PermissionDenyListener
import app.base.PermissionActivity
import com.ralvovio.unipaper.R
import adapter.FileListPagerAdapter
import com.ralvovio.unipaper.model.FileListBean
import pub.devrel.easypermissions.EasyPermissions
import com.google.android.material.tabs.TabLayout
import dialog.AlertDialog

class PaperFileListActivity : PermissionActivity<StorageAccessViewModel>() {
    /**
     * Stays null until loadFileList runs; updateFragmentVisibility and onActivityResult
     * dereference it with !!, so they depend on that order.
     */
    var pagerAdapter: FileListPagerAdapter? = null
    /**
     * Entry order is tab order and adapter index; onActivityResult relies on index i naming the
     * same page in both.
     */
    val fileList: MutableList<FileListBean> = ArrayList<FileListBean>()

    fun requestPermissionsAndLoad() {
        if (EasyPermissions.hasPermissions(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            loadFileList()
        } else {
            val builder = AlertDialog.Builder(this)
            // With cancelable off, back presses and outside taps cannot close the alert, so its
            // one button is the only way out.
            builder.params.cancelable = false
            builder.setTitleRes(R.string.warm_tips)
            builder.setMessageRes(R.string.alert_permission_rw)
            builder.setPositiveButtonRes(
                R.string.cancel,
                PermissionDenyListener(
                    this
                )
            )
            builder.show()
        }
    }

    /** The storage permission is asked first; its answer builds the tabs or explains and leaves. */
    override fun initData() = requestStoragePermissions()

    /**
     * This re-checks both storage permissions through EasyPermissions rather than reading perms,
     * so it loads at once if both are held after all.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) = requestPermissionsAndLoad()

    override fun initView() {
        setupTitle(R.string.action_my_file_list)
        findViewById<TabLayout>(R.id.tabs).tabGravity = TabLayout.GRAVITY_FILL
        findViewById<TabLayout>(R.id.tabs).tabMode = TabLayout.MODE_SCROLLABLE
    }

    fun loadFileList() {
        fileList.add(
            FileListBean(
                getString(R.string.file_select_path_wx),
                R.drawable.ic_wechat,
                888
            )
        )
        fileList.add(
            FileListBean(
                getString(R.string.file_select_path_qq),
                R.drawable.ic_qq,
                666
            )
        )
        fileList.add(
            FileListBean(
                getString(R.string.file_select_path_doc),
                R.drawable.ic_doc,
                999
            )
        )
        pagerAdapter = FileListPagerAdapter(supportFragmentManager)
        // The loop variable shadows the fileList field, so inside the loop fileList is one bean,
        // not the list.
        for (fileList in fileList) {
            pagerAdapter?.addFragment(FileFragment.newInstance(fileList), fileList.title)
        }
        // A limit equal to the page count (three here) keeps every page's fragment alive beside
        // the current one, so switching tabs does not destroy them.
        findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = fileList.size
        findViewById<ViewPager>(R.id.viewPager).adapter = pagerAdapter
        // Tabs take their text from the adapter's page titles, which are the bean titles passed to
        // addFragment.
        findViewById<TabLayout>(R.id.tabs).setupWithViewPager(findViewById<ViewPager>(R.id.viewPager))
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(PageChangeListener(this))
        findViewById<ViewPager>(R.id.viewPager).currentItem = 0
        // Setting currentItem to the page already shown fires no selection event, so the first
        // page is marked visible here directly.
        updateFragmentVisibility(0, 0)
        val tipsLayout = findViewById<View>(R.id.document_tips_remind_view)
        val chatToSender = findViewById<View>(R.id.chat_to_sender_tips)
        chatToSender.setOnClickListener(DocumentTipsClickListener(this, tipsLayout))
        val dimiss = findViewById<View>(R.id.chat_to_sender_tips_dimiss)
        dimiss.setOnClickListener(DocumentTipsDismissListener(tipsLayout))
    }

    /**
     * Marks the fragment at position visible only when position equals page. For example, (0, 0)
     * shows page 0 and (1, 0) hides page 1. onBecomeVisible is called only if that fragment is
     * already resumed; otherwise only the flag changes.
     */
    fun updateFragmentVisibility(position: Int, page: Int) {
        val fragment = pagerAdapter!!
            .mFragmentList.get(position)
        if (fragment is FileFragment) {
            val fp = fragment
            val isCurrentPage = position == page
            fp.pageVisible = isCurrentPage
            if (isCurrentPage && fp.isResumed()) {
                fp.onBecomeVisible()
            }
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled pickers and results without a URI change nothing.
        if (resultCode != Activity.RESULT_OK) return
        val returnUri = if (data != null) data!!.data else null
        if (returnUri == null) return
        // Only the tab whose type equals requestCode is updated; a code matching no entry leaves
        // every tab alone.
        for (i in fileList.indices) {
            val adapter = pagerAdapter!!
            val fragment =
                adapter.getItem(i) as FileFragment
            if (requestCode == fileList.get(i).type) {
                val fragmentContext = fragment.requireContext()
                // The persisted flags must have been granted with the returned intent, or
                // takePersistableUriPermission throws SecurityException.
                val takeFlags = (Intent.FLAG_GRANT_READ_URI_PERMISSION
                        or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                val contentResolver = fragmentContext.contentResolver
                contentResolver.takePersistableUriPermission(returnUri, takeFlags)
                // The returned URI is treated as a document tree, and loadFiles receives the same
                // request code that selected this tab.
                fragment.treeDocument =
                    DocumentFile.fromTreeUri(fragmentContext, returnUri)
                fragment.loadFiles(requestCode)
            }
        }
    }

    override fun onPermissionsGranted(
        requestCode: Int,
        perms: MutableList<String>
    ) {
        loadFileList()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_file_list
    }
}
