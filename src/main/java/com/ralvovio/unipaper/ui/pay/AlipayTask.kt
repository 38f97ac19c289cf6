package com.ralvovio.unipaper.ui.pay

import android.os.Message
import com.alipay.sdk.app.PayTask
import com.ralvovio.unipaper.model.OrderBean

/** Pays [order] through the Alipay SDK (off the main thread) and hands its answer map to the pay screen (what 1). */
class AlipayTask(private val activity: PayActivity, private val order: OrderBean) : Runnable {
    override fun run() {
        val result = PayTask(activity).payV2(order.payInfoStr, true)
        activity.handler.sendMessage(Message.obtain(activity.handler, 1, result))
    }
}
