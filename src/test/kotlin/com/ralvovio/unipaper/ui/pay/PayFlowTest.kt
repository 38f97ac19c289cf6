package com.ralvovio.unipaper.ui.pay

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiClient
import com.alibaba.android.arouter.launcher.ARouter
import com.alipay.sdk.app.PayTask
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.testing.Backend
import com.ralvovio.unipaper.testing.awaitUntil
import com.ralvovio.unipaper.testing.loginAs
import com.ralvovio.unipaper.ui.charge.ChargeListActivity
import com.ralvovio.unipaper.ui.chargehistory.ChargeHistoryListActivity
import com.ralvovio.unipaper.ui.orderhistory.OrderHistoryActivity
import com.ralvovio.unipaper.ui.paper.started
import com.ralvovio.unipaper.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelpay.PayResp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PayFlowTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun <T : Activity> open(path: String, cls: Class<T>): T {
        ARouter.getInstance().build(path).navigation()
        return started(cls)
    }

    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    private fun submitCheck(): String = runBlocking {
        ApiClient.apiService.submitPaperByCheck("2", "Essay", "Ann", "One sentence. Another one.", "0").data.orderId
    }

    private fun orderState(id: String) = runBlocking { ApiClient.apiService.requestOrderResult("2", id, "app").data.state }

    private fun openOrderRow(): Pair<OrderHistoryActivity, View> {
        val orders = open("/jump/orderlist", OrderHistoryActivity::class.java)
        val list = orders.findViewById<RecyclerView>(R.id.rv_list_order)
        awaitUntil { list.adapter?.itemCount == 2 }
        return orders to rows(list)[0]
    }

    @Test
    fun rechargePaidWithAlipayShowsTheSuccessScreenAndTheHistoryListsIt() {
        loginAs("13800000101")
        val charge = open("/jump/recharge", ChargeListActivity::class.java)
        val list = charge.findViewById<RecyclerView>(R.id.rv_list_order)
        awaitUntil { list.adapter?.itemCount == 3 }
        assertEquals("100", text(rows(list)[0], R.id.tv_beans))
        rows(list)[0].performClick()
        val pay = started(PayActivity::class.java)
        assertEquals("实付：¥1.00", text(pay.window.decorView, R.id.tv_real_price))
        pay.findViewById<View>(R.id.rl_zhifubao_pay).performClick()
        PayTask.answerPaidForTests(true)
        val success = try {
            pay.findViewById<View>(R.id.tv_pay).performClick()
            started(PaySuccessActivity::class.java)
        } finally {
            PayTask.answerPaidForTests(false)
        }
        val root = success.window.decorView
        assertEquals("支付方式：支付宝支付", text(root, R.id.tv_pay_way))
        assertEquals("支付金额：1.00", text(root, R.id.tv_pay_money))
        assertEquals(success.getString(R.string.str_watch_later), text(root, R.id.tv_tips))
        val id = pay.intent.getParcelableExtra<com.ralvovio.unipaper.model.SubmitPaperBean>("INTENT_PAY_KEY")!!.orderId
        assertEquals("1", orderState(id))

        val history = open("/jump/rechargehistory", ChargeHistoryListActivity::class.java)
        val historyList = history.findViewById<RecyclerView>(R.id.rv_list_order)
        awaitUntil { historyList.adapter?.itemCount == 2 }
        assertEquals("订单号：$id", text(rows(historyList)[0], R.id.mxjl_title_number_tv))
        assertEquals("100 beans", text(rows(historyList)[0], R.id.recharge_beans_tv))
    }

    @Test
    fun theDefaultAlipayAnswerLeavesTheOrderUnpaidAndTheListCancelsIt() {
        loginAs("13800000102")
        val id = submitCheck()
        val (orders, row) = openOrderRow()
        assertEquals("Unpaid", text(row, R.id.tv_type))
        row.findViewById<View>(R.id.btn_topay).performClick()
        val pay = started(PayActivity::class.java)
        pay.findViewById<View>(R.id.rl_zhifubao_pay).performClick()
        pay.findViewById<View>(R.id.tv_pay).performClick()
        awaitUntil { Backend.server.log().any { it.startsWith("Payment of order $id ") } }
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) }
        assertNull(shadowOf(app).peekNextStartedActivity())
        assertEquals("0", orderState(id))

        row.findViewById<View>(R.id.btn_cancelpay).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_dialog_ok).performClick()
        val list = orders.findViewById<RecyclerView>(R.id.rv_list_order)
        awaitUntil { rows(list).firstOrNull()?.let { text(it, R.id.tv_type) } == "Cancelled" }
        assertEquals(View.GONE, rows(list)[0].findViewById<View>(R.id.btn_topay).visibility)
        assertEquals("2", orderState(id))
    }

    @Test
    fun aWeChatPayAnswerReachesTheSuccessScreenAndTheListShowsTheOrderPaid() {
        loginAs("13800000103")
        val id = submitCheck()
        val (orders, row) = openOrderRow()
        row.findViewById<View>(R.id.btn_topay).performClick()
        val pay = started(PayActivity::class.java)
        pay.findViewById<View>(R.id.tv_pay).performClick()
        awaitUntil { Backend.server.log().any { it.startsWith("Payment of order $id ") && it.endsWith("channel 1") } }

        // The WeChat app's part: the provider tells the server, then WeChat answers the app through the SDK.
        (URL(Backend.server.baseUrl() + "/pay/notify").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"; doOutput = true
            outputStream.use { it.write("out_trade_no=$id&trade_status=TRADE_SUCCESS".toByteArray()) }
            assertEquals(200, responseCode)
        }
        val answer = Bundle().also { PayResp().apply { errCode = 0; prepayId = "wx1" }.toBundle(it) }
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token")
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName; targetClassName = WXPayEntryActivity::class.java.name
            content = "weixin://sendresp"; flags = MMessageActV2.Args.INVALID_FLAGS; bundle = answer
        })
        started(WXPayEntryActivity::class.java)
        val success = started(PaySuccessActivity::class.java)
        assertEquals("支付方式：微信支付", text(success.window.decorView, R.id.tv_pay_way))
        assertEquals("1", orderState(id))

        success.findViewById<View>(R.id.tv_pay_finish).performClick()
        shadowOf(pay).receiveResult(success.intent, shadowOf(success).resultCode, null)
        shadowOf(orders).receiveResult(pay.intent, shadowOf(pay).resultCode, null)
        val list = orders.findViewById<RecyclerView>(R.id.rv_list_order)
        awaitUntil { text(rows(list)[0], R.id.tv_type) == "Paid" }
    }
}
