/*
 * Binds one ChargeBean into a grid cell that shows the bean amount, a formatted price and a
 * struck-through original price. Clicks on the cell pass the holder's mData to the delegate set by
 * setDelegate, and with no delegate set, clicks are ignored.
 */
package com.ralvovio.unipaper.ui.charge

import android.graphics.Paint
import android.widget.TextView
import androidx.annotation.Keep
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.model.ChargeBean
import com.ralvovio.unipaper.view.sugaradapter.SugarHolder
import kotlin.jvm.JvmField
import android.view.View

@Keep
class ChargeListHolder(itemView: View) : SugarHolder<ChargeBean>(
    itemView
) {
    companion object {
        @JvmField
        var MAPPER: LayoutProvider = ChargeListLayoutMapper
    }

    private val mBeans: TextView?
    private val mPrice: TextView?
    private val mOrgPrice: TextView?
    private var mDelegate: ChargeItemClickListener? = null
    override fun onBindData(itemData: ChargeBean, payloads: List<Any>) {
        mBeans?.text = itemData.beans
        // Both prices are inserted into string resource formats, so the resource strings decide
        // the surrounding text and where the number sits.
        mPrice?.text = String.format(getString(R.string.order_pay), itemData.price)
        mOrgPrice?.text = String.format(getString(R.string.charge_orgprice), itemData.orgPrice)
        // strike through the original price
        mOrgPrice?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
        // Assigning flags replaces all existing paint flags, so anti-aliasing is OR-ed back in
        // alongside the strike-through.
        mOrgPrice?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
    }

    fun setDelegate(delegate: ChargeItemClickListener) {
        mDelegate = delegate
    }

    interface ChargeItemClickListener {
        fun onChargeClick(bean: ChargeBean?)
    }

    init {
        itemView.setOnClickListener {
            if (mDelegate != null) {
                mDelegate!!.onChargeClick(mData)
            }
        }
        mBeans = itemView.findViewById(R.id.tv_beans)
        mPrice = itemView.findViewById(R.id.tv_price)
        mOrgPrice = itemView.findViewById(R.id.tv_off_price)
    }
}
