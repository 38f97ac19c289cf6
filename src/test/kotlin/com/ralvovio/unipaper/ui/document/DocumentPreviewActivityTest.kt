/*
 * Opens DocumentPreviewActivity through JumpRouter with an orderId, after granting storage
 * permissions, and follows what the preview does with that order's report from the stub server.
 * For a paid check, the report's PDF is saved under AppPaths.rootDir() by the check's title. Its
 * download button then leads through SocialShareActivity's picker to a mail dialog, whose address
 * reaches the server log. An unpaid check gets four tempReport requests before the error layout
 * shows. A paid check ordered with a "scan.docx" file name finishes the preview and opens
 * DocNotFoundReasonActivity.
 */
package com.ralvovio.unipaper.ui.document

import android.Manifest
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.ralvovio.unipaper.testing.nextStarted
import app.report.orderCheck
import app.storage.AppPaths
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.share.SocialShareActivity
import com.ralvovio.unipaper.testing.Backend
import com.ralvovio.unipaper.testing.awaitUntil
import com.ralvovio.unipaper.testing.loginAs
import com.ralvovio.unipaper.ui.filelist.DocNotFoundReasonActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import router.JumpRouter
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DocumentPreviewActivityTest {
    /** Opens the preview the way a report's jump does, with the storage permissions granted. */
    private fun preview(orderId: String): ActivityController<DocumentPreviewActivity> {
        // Permissions are granted before the jump so the preview can read and write storage as
        // soon as it is created. The intent JumpRouter starts is built into the activity, and the
        // controller is returned so a test can pause and resume it.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        JumpRouter.navigate("ppaper:///jump/document?orderId=$orderId")
        return Robolectric.buildActivity(DocumentPreviewActivity::class.java, nextStarted()).setup()
    }

    /**
     * A depth-first search that returns the first TextView whose text equals the given text, or
     * null if the subtree has none.
     */
    private fun View.withText(text: String): View? = when {
        this is TextView && this.text == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    /**
     * Throws if nothing in the dialog shows that text, which fails the test at the click.
     */
    private fun Dialog.withText(text: String) = window!!.decorView.withText(text)!!

    @Test
    fun aFinishedReportIsDownloadedToTheAppsFolderAndSentByMail() {
        loginAs("13800000501")
        val orderId = orderCheck("Thesis", "The cat sat on the mat.", paid = true)
        val controller = preview(orderId)
        val activity = controller.get()
        // filePathLiveData stays null until the report file is saved.
        awaitUntil { activity.mViewModel.filePathLiveData.value != null }
        val pdf = File(activity.mViewModel.filePathLiveData.value!!)
        assertEquals(File(AppPaths.rootDir(), "Thesis.pdf"), pdf)
        // The contents start with the PDF header, so a PDF was saved, not an error body.
        assertTrue(pdf.readText().startsWith("%PDF"))
        // handed to the X5 reader: without an X5 core here its preOpen fails, and the retry task (after 1 s) hides the tip
        awaitUntil { !activity.findViewById<View>(R.id.tv_tip).isShown }

        activity.findViewById<View>(R.id.btn_down).performClick()
        // The download button started SocialShareActivity; building it here shows its picker
        // dialog.
        Robolectric.buildActivity(SocialShareActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        ShadowDialog.getLatestDialog().withText("发送邮箱").performClick()
        // The mail dialog is read only after the preview is paused and resumed, so it is the
        // latest dialog from then on.
        controller.pause().resume()
        val mail = ShadowDialog.getLatestDialog()
        mail.findViewById<EditText>(R.id.et_dialog_content).setText("ann@example.com")
        mail.findViewById<View>(R.id.tv_dialog_ok).performClick()
        // The server log line names the address and the order, which shows the mail request
        // reached the server.
        awaitUntil { "Mail to ann@example.com: report of order $orderId (type $orderId)" in Backend.server.log() }
    }

    @Test
    fun anUnfinishedCheckIsAskedForFourTimesAndThenShowsTheErrorView() {
        loginAs("13800000502")
        val orderId = orderCheck("Draft", "Some words here.", paid = false)
        // The log size before the preview opens, so that only the preview's own requests are
        // counted below.
        val asked = Backend.server.log().size
        val activity = preview(orderId).get()
        // The longer timeout leaves room for all four requests before the error layout shows.
        awaitUntil(30_000) { activity.findViewById<View>(R.id.error_layout).isShown }
        // Each of the four tempReport requests was answered with code 10000.
        assertEquals(4, Backend.server.log().drop(asked).count { it == "POST /paper/tempReport -> 10000" })
        // No file path was ever set, so nothing was downloaded for the unpaid check.
        assertNull(activity.mViewModel.filePathLiveData.value)
    }

    @Test
    fun aReportWithoutAnyFileOpensTheReasonPage() {
        loginAs("13800000503")
        val activity = preview(orderCheck("Scan", "no text", paid = true, fileName = "scan.docx")).get()
        awaitUntil { activity.isFinishing }
        assertEquals(DocNotFoundReasonActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
