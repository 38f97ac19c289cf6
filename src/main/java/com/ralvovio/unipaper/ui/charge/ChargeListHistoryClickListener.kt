/*
 * Stateless shared click listener that navigates through ARouter to the recharge history route.
 */
package com.ralvovio.unipaper.ui.charge

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

object ChargeListHistoryClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance().build("/jump/rechargehistory").navigation()
    }
}
