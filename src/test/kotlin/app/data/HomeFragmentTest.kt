package app.data

import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.FragmentActivity
import com.ralvovio.unipaper.testing.nextStarted
import app.api.ApiClient
import app.report.orderCheck
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.common.showUpdateDialog
import com.ralvovio.unipaper.model.MainListBean
import com.ralvovio.unipaper.model.MainTopItemUnit
import com.ralvovio.unipaper.model.UpdateInfoBean
import com.ralvovio.unipaper.testing.awaitUntil
import com.ralvovio.unipaper.testing.loginAs
import com.ralvovio.unipaper.ui.document.DocumentPreviewActivity
import com.ralvovio.unipaper.ui.home.HomeActivity
import com.ralvovio.unipaper.ui.home.holder.MainCheckHolder
import com.ralvovio.unipaper.ui.home.holder.MainEmptyHolder
import com.ralvovio.unipaper.ui.home.holder.MainGapHolder
import com.ralvovio.unipaper.ui.home.holder.MainOrderHolder
import com.ralvovio.unipaper.ui.home.holder.MainTitleHolder
import com.ralvovio.unipaper.ui.home.holder.MainTopItemHolder
import com.ralvovio.unipaper.ui.home.holder.MainTopRvHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import update.DownloadHelper
import java.io.File

/**
 * A 4000dp-tall screen lets the RecyclerView lay out every row at once. That way childCount can
 * equal itemCount, and findViewHolderForAdapterPosition finds each row.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h4000dp")
class HomeFragmentTest {
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    /**
     * Asserted non-null because the row must be laid out; the tall screen makes sure the rows read
     * here are.
     */
    private fun RecyclerView.row(position: Int) = findViewHolderForAdapterPosition(position)!!

    @Test
    fun theHomeTabPagesTheFeedRefreshesAndARowOpensItsJump() {
        loginAs("13800000401")
        // Seven orders in all. Page 1 holds five non-order rows and six orders (11 items), and
        // page 2 holds the seventh.
        repeat(6) { orderCheck("Paper $it", "Sentence number $it.", paid = false) }
        val ready = orderCheck("Thesis", "The cat sat on the mat.", paid = true)
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_list_home)
        awaitUntil { list.adapter!!.itemCount == 11 && list.childCount == 11 } // the banner row and page 1's ten rows
        assertEquals(
            listOf(MainTopRvHolder::class, MainTopItemHolder::class, MainGapHolder::class, MainCheckHolder::class,
                MainTitleHolder::class, MainOrderHolder::class),
            (0..5).map { list.row(it)::class }
        )

        val refresh = activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        refresh.autoLoadMore()
        awaitUntil { list.adapter!!.itemCount == 13 } // page 2's row and the end-of-list row
        // Ordered after page 2 has loaded, so it shows up only through the refresh below.
        orderCheck("Late", "A late paper.", paid = false)
        awaitUntil { refresh.state == RefreshState.None } // the load-more indicator has finished
        refresh.autoRefresh()
        // Back to 11, because a refresh replaces both pages with a fresh page 1 rather than
        // appending.
        awaitUntil { list.adapter!!.itemCount == 11 && list.childCount == 11 }
        // Newest first, so the late order takes the first order row, at position 5.
        assertEquals("Late", list.row(5).itemView.findViewById<TextView>(R.id.home_main_order_desc).text)

        // Row 6 is then the paid Thesis, the newest order before the late one.
        list.row(6).itemView.findViewById<View>(R.id.home_main_order_check_btn).performClick()
        val opened = nextStarted()
        assertEquals(DocumentPreviewActivity::class.java.name, opened.component!!.className)
        assertEquals(ready, opened.getStringExtra("orderId"))
    }

    @Test
    fun aRowOfAnUnknownTypeGetsTheEmptyHolder() {
        // A type the dispatcher does not know falls back to the empty holder instead of failing.
        assertEquals(MainEmptyHolder::class.java, HomeFragment.HomeItemDispatcher().getItemClass(MainListBean(type = "poll")))
    }

    @Test
    fun aTopItemRowDropsTheLastLogosRightMarginOnlyForAnOddCount() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val holder = MainTopItemHolder(activity.layoutInflater.inflate(R.layout.holder_main_top_item, null))
        val logo3 = holder.itemView.findViewById<View>(R.id.mainTopItemLogo3)
        // Every unit carries the same values, since only the count matters here.
        fun bind(count: Int) = holder.onBindData(MainListBean(mainTopItem = List(count) { MainTopItemUnit("j", "i", "m") }), emptyList())
        // With 3 logos the third is the last one and loses its right margin. With 4, a fourth
        // follows, so the third keeps its margin.
        bind(3)
        assertEquals(0, (logo3.layoutParams as ViewGroup.MarginLayoutParams).rightMargin)
        bind(4)
        assertNotEquals(0, (logo3.layoutParams as ViewGroup.MarginLayoutParams).rightMargin)
    }

    @Test
    fun aNewerVersionOnTheServerShowsOneUpdateDialogWhoseDownloadIsInstalled() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // The update check runs on start, and the dialog appears once its answer arrives.
        awaitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Exactly one, so the check must not show the dialog twice.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Version 1.3.0", dialog.findViewById<TextView>(R.id.update_title_text).text)
        dialog.findViewById<View>(R.id.update_update_button).performClick()
        // The click downloads the APK and hands it on by the package-archive MIME type.
        assertEquals("application/vnd.android.package-archive", nextStarted().type)
        // The file is named after the offered version and kept in the app's external downloads
        // folder.
        val apk = File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "unipaper-1.3.0.apk")
        assertEquals("Stand-in APK of version 1.3.0", apk.readText())
    }

    @Test
    fun noUpdateOfferedShowsNoDialogAndADownloadThatFailsItsChecksumIsDropped() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // With needUpdate false no dialog is shown, even though a version is offered.
        showUpdateDialog(activity, UpdateInfoBean().apply { needUpdate = false; newVersion = "1.2.4" })
        assertNull(ShadowDialog.getLatestDialog())

        // The offer the server gives an app at 1.2.4, fetched directly.
        val offer = runBlocking { ApiClient.apiService.upgradeApk("android", "1.2.4").data }
        // The offer's digest is overwritten before the download. The test then expects the failure
        // toast, no file left behind and no installer started.
        offer.apkMD5 = "0".repeat(32)
        DownloadHelper(activity.application).download(offer)
        awaitUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.update_download_failed) }
        assertFalse(File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "unipaper-1.3.0.apk").exists())
        assertNull(app.nextStartedActivity)
    }
}
