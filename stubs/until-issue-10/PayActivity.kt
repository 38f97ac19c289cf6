package com.ralvovio.unipaper.ui.pay

// TEMPORARY, compile-only (area "ordering a check", issue 9): the pay screen is issue 10's and not yet in the
// build. This gives the callers its launcher as src/main/java/com/ralvovio/unipaper/ui/pay/PayActivity.kt has it;
// drop this folder from the build list when ui/pay joins it.

import android.app.Activity
import android.content.Intent
import com.ralvovio.unipaper.model.SubmitPaperBean

class PayActivity : Activity() {
    companion object Launcher {
        fun start2(context: Activity, bean: SubmitPaperBean, payFrom: Int) {
            val intent = Intent(context, PayActivity::class.java)
            intent.putExtra("INTENT_PAY_KEY", bean)
            intent.putExtra("INTENT_PAY_FROM", payFrom)
            context.startActivityForResult(intent, 1000)
        }
    }
}
