/*
 * Covers the paper-check flow and the file list it relies on. A file picked in
 * PaperFileListActivity comes back to PaperCheckActivity as an activity result, which fills the
 * title from the file name. A file shared in through PaperReceiveActivity goes by way of the goods
 * list to the same check screen. Files are written under the app's directories and handed to
 * FileFragment as a DocumentFile tree. Submitting a check needs an author and then starts payment,
 * and the file list also clears itself when its folder empties and closes when storage permission
 * is denied.
 */
package com.ralvovio.unipaper.ui.paper

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.documentfile.provider.DocumentFile
import androidx.recyclerview.widget.RecyclerView
import app.storage.access.FileFragment
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.testing.awaitUntil
import com.ralvovio.unipaper.testing.loginAs
import com.ralvovio.unipaper.ui.filelist.PaperFileListActivity
import com.ralvovio.unipaper.ui.goods.GoodsListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class PaperCheckActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aDocumentPickedFromTheFileListIsUploadedSubmittedAndGoesToPay() {
        loginAs("13800000901")
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
        val folder = File(app.getExternalFilesDir(null), "Download").apply { mkdirs() }
        // The text is 48 ASCII characters (23 + 1 + 24), so the file is 48 bytes.
        File(folder, "thesis.txt").writeText("The cat sat on the mat. The dog ran in the park.")
        // goodsTitle is URL-encoded in the jump and shows decoded in the tip.
        val check = opened("ppaper:///jump/check?goodsId=1&goodsTitle=Standard%20check", PaperCheckActivity::class.java)
        assertEquals("Standard check", check.text(R.id.tv_tip))

        check.click(R.id.tv_upload_file_select)
        val pick = startedForResult(check, PaperFileListActivity::class.java)
        // The check screen asks for the file with request code 1001.
        assertEquals(1001, pick.requestCode)
        val files = started(PaperFileListActivity::class.java, pick.intent)
        val wechat = files.pagerAdapter!!.mFragmentList[0] as FileFragment
        // treeDocument is set directly, so the folder is used without the system picker.
        wechat.treeDocument = DocumentFile.fromFile(folder) // the folder the user opens in the system picker
        wechat.loadFiles(888)
        val rows = wechat.view!!.findViewById<RecyclerView>(R.id.rv_files)
        awaitUntil { rows.childCount == 1 }
        // The size is shown in bytes with a "B" suffix: 48 bytes gives "48B".
        assertEquals("48B", rows.getChildAt(0).findViewById<TextView>(R.id.tv_size).text.toString())
        rows.getChildAt(0).performClick()
        // Tapping a file row finishes the list and leaves its choice in the result intent.
        assertTrue(files.isFinishing)

        // The list's result intent is delivered back to the check screen with RESULT_OK for the
        // original request.
        shadowOf(check).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(files).resultIntent)
        // The title is the file name without its extension.
        awaitUntil { check.text(R.id.et_title) == "thesis" }
        check.type(R.id.et_author, "Li Lei")
        check.click(R.id.tv_upload_file_check)
        // The order's title comes from the file. The second value is 1 for a check started from
        // the check screen.
        val (order, from) = payStarted(check, "check")
        assertEquals("thesis", order.title)
        assertEquals(1, from)
    }

    @Test
    fun theFileListEmptiesWhenItsFolderDoes() {
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
        val folder = File(app.getExternalFilesDir(null), "Docs").apply { mkdirs() }
        val paper = File(folder, "notes.txt").apply { writeText("notes") }
        val files = Robolectric.buildActivity(PaperFileListActivity::class.java).setup().get()
        val list = files.pagerAdapter!!.mFragmentList[0] as FileFragment
        list.treeDocument = DocumentFile.fromFile(folder)
        list.loadFiles(888)
        val rows = list.view!!.findViewById<RecyclerView>(R.id.rv_files)
        awaitUntil { rows.childCount == 1 }
        // After the file is deleted, reloading the same tree must drop its row.
        paper.delete()
        list.loadFiles(888)
        awaitUntil { rows.childCount == 0 }
    }

    @Test
    fun aDocumentSharedInIsCheckedWithAProductOfTheGoodsList() {
        loginAs("13800000902")
        val paper = File(app.filesDir, "shared.txt").apply { writeText("Shared sentences are here. They are checked.") }
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(paper))
        // The receive screen finishes at once and starts the goods list.
        assertTrue(Robolectric.buildActivity(PaperReceiveActivity::class.java, send).setup().get().isFinishing)
        val goods = started(GoodsListActivity::class.java)
        val list = goods.findViewById<RecyclerView>(R.id.rv_list)
        // The goods list shows both kinds of product and the end-of-list row.
        awaitUntil { list.childCount == 4 } // both kinds of product and the end-of-list row
        list.getChildAt(0).performClick()

        val check = started(PaperCheckActivity::class.java)
        awaitUntil { check.text(R.id.et_title) == "shared" }
        check.click(R.id.tv_upload_file_check)
        // Submitting without an author shows a toast, and no payment starts; the file name gives
        // the title but not an author.
        assertEquals("请输入论文作者", ShadowToast.getTextOfLatestToast()) // the file names no author
        check.type(R.id.et_author, "Han Meimei")
        check.click(R.id.tv_upload_file_check)
        assertEquals(1, payStarted(check, "check").second)
    }

    @Test
    fun withoutTheStoragePermissionTheFileListExplainsAndCloses() {
        val files = Robolectric.buildActivity(PaperFileListActivity::class.java).setup().get()
        val asked = shadowOf(files).lastRequestedPermission
        assertTrue(READ_EXTERNAL_STORAGE in asked.requestedPermissions)
        // Both requested permissions are answered as denied, using the request code the file list
        // sent.
        files.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(2) { PackageManager.PERMISSION_DENIED })
        // Confirming the explanation dialog closes the file list.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_dialog_ok).performClick()
        assertTrue(files.isFinishing)
    }
}
