/*
 * Logs in a new phone user and orders eleven checks on the stub server: ten unpaid ones and then
 * the paid "Thesis". It then opens the check list by its jump. The first page holds ten rows with
 * the last-ordered check on top, and only that paid check shows a report button, which starts
 * DocumentPreviewActivity. A load-more then brings the eleventh check plus an end-of-list row.
 */
package com.ralvovio.unipaper.ui.checklist

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvovio.unipaper.testing.nextStarted
import app.report.orderCheck
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.testing.awaitUntil
import com.ralvovio.unipaper.testing.loginAs
import com.ralvovio.unipaper.ui.document.DocumentPreviewActivity
import com.ralvovio.unipaper.ui.paper.opened
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class CheckListActivityTest {
    @Test
    fun theCheckListPagesTheUsersChecksAndOnlyAReadyOneOffersItsReport() {
        loginAs("13800000202")
        repeat(10) { orderCheck("Paper $it", "Sentence number $it.", paid = false) }
        orderCheck("Thesis", "The cat sat on the mat.", paid = true)

        val activity = opened("ppaper:///jump/checklist", CheckListActivity::class.java)
        val list = activity.findViewById<RecyclerView>(R.id.rv_list_order)
        // Ten items is the first page; the eleventh check waits for the load-more below.
        awaitUntil { list.isShown && list.adapter!!.itemCount == 10 }
        // itemCount counts adapter data, but child views only exist after layout, so a second wait
        // is needed. The tall h2000dp screen leaves room for more than one row.
        awaitUntil { list.childCount > 1 }
        val first = list.getChildAt(0)
        // The check ordered last comes first in the list.
        assertEquals("Thesis", first.findViewById<TextView>(R.id.title_number_tv).text)
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.job_submit_btn).visibility)
        // The unpaid check in the second row keeps its report button hidden.
        assertEquals(View.GONE, list.getChildAt(1).findViewById<View>(R.id.job_submit_btn).visibility)
        first.findViewById<View>(R.id.job_submit_btn).performClick()
        assertEquals(DocumentPreviewActivity::class.java.name, nextStarted().component!!.className)

        activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoLoadMore()
        awaitUntil { list.adapter!!.itemCount == 12 } // the 11th check and the end-of-list row
    }
}
