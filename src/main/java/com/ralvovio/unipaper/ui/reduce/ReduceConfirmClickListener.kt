/*
 * Handles the start-reduce click by opening PayActivity with the report's order info; a null
 * orderInfo makes the click do nothing.
 */
package com.ralvovio.unipaper.ui.reduce

import com.ralvovio.unipaper.model.ReduceBean
import com.ralvovio.unipaper.ui.pay.PayActivity

class ReduceConfirmClickListener(private val owner:ReduceActivity,private val reduceBean:ReduceBean) :
    android.view.View.OnClickListener {
    override fun onClick(v: android.view.View?) {
        // 立即降重
        reduceBean.orderInfo.takeIf { it != null }?.let {
            PayActivity.start2(owner, it, 2)
        }
    }

}
