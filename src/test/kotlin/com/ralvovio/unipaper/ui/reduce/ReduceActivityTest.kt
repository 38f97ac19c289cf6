package com.ralvovio.unipaper.ui.reduce

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.testing.Backend
import com.ralvovio.unipaper.testing.awaitUntil
import com.ralvovio.unipaper.testing.loginAs
import com.ralvovio.unipaper.ui.modifylist.ModifyListActivity
import com.ralvovio.unipaper.ui.paper.click
import com.ralvovio.unipaper.ui.paper.paid
import com.ralvovio.unipaper.ui.paper.payStarted
import com.ralvovio.unipaper.ui.paper.opened
import com.ralvovio.unipaper.ui.paper.started
import com.ralvovio.unipaper.ui.paper.startedForResult
import com.ralvovio.unipaper.ui.paper.type
import com.ralvovio.unipaper.ui.textcheck.TextCheckActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class ReduceActivityTest {
    @Test
    fun aReduceIsQuotedGoesToPayAndIsListedWithItsReportToSend() {
        loginAs("13800000931")
        val text = opened("ppaper:///jump/textcheck?goodsId=3&type=1", TextCheckActivity::class.java)
        text.type(R.id.et_title, "Draft")
        text.type(R.id.et_author, "Zhao")
        text.type(R.id.et_content, "This sentence is repeated in many papers. ".repeat(3))
        text.click(R.id.tv_paper_check)
        val quote = started(ReduceActivity::class.java, startedForResult(text, ReduceActivity::class.java).intent)
        val rows = quote.findViewById<RecyclerView>(R.id.rv_list_order)
        awaitUntil { rows.childCount == 5 }
        assertEquals("5.00", rows.getChildAt(4).findViewById<TextView>(R.id.tv_content).text)
        quote.click(R.id.tv_start_reduce)
        val (order, from) = payStarted(quote, "reduce")
        assertEquals(2, from)

        val again = opened("ppaper:///jump/smart?orderId=${order.orderId}", ReduceActivity::class.java)
        awaitUntil { again.viewModel.reduceData.value != null }
        again.viewModel.reduceData.value = again.viewModel.reduceData.value
        assertEquals(5, again.findViewById<RecyclerView>(R.id.rv_list_order).adapter!!.itemCount)

        paid(order.orderId)
        val list = opened("ppaper:///jump/reducelist", ModifyListActivity::class.java).findViewById<RecyclerView>(R.id.rv_list_order)
        awaitUntil { list.childCount == 2 } // the order and the end-of-list row
        assertEquals("Draft", list.getChildAt(0).findViewById<TextView>(R.id.tv_orderno).text)
        list.getChildAt(0).findViewById<View>(R.id.bt_modify).performClick()
        val mail = ShadowDialog.getLatestDialog()
        mail.findViewById<EditText>(R.id.et_dialog_content).setText("zhao@example.com")
        mail.findViewById<View>(R.id.tv_dialog_ok).performClick()
        awaitUntil { !mail.isShowing }
        assert(Backend.server.log().contains("Mail to zhao@example.com: report of order ${order.orderId}"))
    }
}
