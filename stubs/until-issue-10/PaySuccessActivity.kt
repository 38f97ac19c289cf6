package com.ralvovio.unipaper.ui.pay

// TEMPORARY, compile-only (area "ordering a check", issue 9): see PayActivity.kt beside it.

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import com.ralvovio.unipaper.model.SubmitPaperBean

class PaySuccessActivity : Activity() {
    companion object {
        fun launch(bean: SubmitPaperBean?, payFrom: Int, isCash: Boolean) {
            ARouter.getInstance().build("/jump/paysuccess")
                .withParcelable("INTENT_SUBMIT_KEY", bean)
                .withInt("INTENT_PAY_FROM", payFrom)
                .withBoolean("INTENT_CASH_PAID_KEY", isCash)
                .navigation()
        }
    }
}
