/*
 * Binds one recharge record to a row. The order id and creation time are put into formatted string
 * resources, and the beans description is shown unchanged. Each view is looked up once per holder
 * and reused on every bind.
 */
package com.ralvovio.unipaper.ui.chargehistory

import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.model.ChargeHistoryBean
import com.ralvovio.unipaper.view.sugaradapter.SugarHolder

/**
 * 充值记录列表
 *
 */
@Keep
class ChargeListHistoryHolder(view: View) : SugarHolder<ChargeHistoryBean>(view) {
    private val mTitle = itemView.findViewById<TextView>(R.id.mxjl_title_number_tv)
    private val mTime = itemView.findViewById<TextView>(R.id.mxjl_title_time_tv)
    private val mBeans = itemView.findViewById<TextView>(R.id.recharge_beans_tv)

    override fun onBindData(itemData: ChargeHistoryBean, payloads: MutableList<Any>) {
        // If a view id is missing from the layout, the lookup gives null and that field is skipped
        // instead of throwing.
        mTitle?.apply {
            text = String.format(getString(R.string.order_id), itemData.orderIdStr)
        }
        mTime?.apply {
            text = String.format(getString(R.string.order_time), itemData.createTime)
        }
        mBeans?.apply {
            text = itemData.beansDesc
        }
    }

    companion object {
        @JvmField
        var MAPPER: SugarHolder.LayoutProvider = ChargeListHistoryHolderMapper
    }
}
