/*
 * Binds one OrderHistoryBean to an order-history row and forwards its pay and cancel buttons to an
 * OrderActionListener. The constructor finds the views and attaches the button listeners once.
 * onBindData fills the text, the tag colors and the type badge for each bound item. setDelegate
 * supplies the listener that the buttons call.
 */
package com.ralvovio.unipaper.ui.orderhistory

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.model.OrderHistoryBean
import com.ralvovio.unipaper.view.sugaradapter.SugarHolder
import com.facebook.drawee.view.SimpleDraweeView
import util.setVisible

@Keep
class OrderHistoryHolder(view: View) : SugarHolder<OrderHistoryBean>(view) {
    private var mId: TextView? = null
    private var mType: TextView? = null
    private var mSimpleDraweeView: SimpleDraweeView? = null
    private var mTitle: TextView? = null
    private var mAuthor: TextView? = null
    private var mTime: TextView? = null
    private var mPay: TextView? = null
    private var mCoupon: TextView? = null
    private var mGoodsName: TextView? = null
    private var mGoToPay: View? = null
    private var mCancelPay: View? = null
    /**
     * Stays null until setDelegate runs, and until then both button clicks do nothing.
     */
    private var mDelegate: OrderActionListener? = null

    private var mTypeItem: TextView? = null

    init {
        mTitle = view.findViewById(R.id.tv_title)
        mType = view.findViewById(R.id.tv_type)
        mId = view.findViewById(R.id.tv_id)
        mTime = view.findViewById(R.id.tv_time)
        mPay = view.findViewById(R.id.tv_pay)
        mGoToPay = view.findViewById(R.id.btn_topay)
        mTypeItem = view.findViewById(R.id.tv_tip2)

        mSimpleDraweeView = view.findViewById(R.id.sdv_icon)
        mAuthor = view.findViewById(R.id.tv_author)
        mCancelPay = view.findViewById(R.id.btn_cancelpay)
        // Both listeners pass mData as it is at click time, so they act on the item most recently
        // bound to this reused row.
        mCancelPay?.setOnClickListener {
            mDelegate?.onCancelClick(mData)
        }
        mGoToPay?.setOnClickListener {
            mDelegate?.onPayClick(mData)
        }
        mGoodsName = view.findViewById(R.id.tv_goods_name)
        mCoupon = view.findViewById(R.id.tv_coupon)

    }

    override fun onBindData(itemData: OrderHistoryBean, payloads: List<Any>) {
        mId?.text = getString(R.string.order_report_id).format(itemData.orderIdStr)
        mType?.text = itemData.tag
        // A null tagColor falls back to #000000. The background inserts "26" after the '#', which
        // turns #RRGGBB into #AARRGGBB with alpha 0x26 (38 of 255); for example, #FF5500 becomes
        // #26FF5500, a faint tint of the text color. This expects a six-digit tagColor and a
        // GradientDrawable background.
        mType?.setTextColor(Color.parseColor(itemData.tagColor ?: "#000000"))
        (mType?.background as GradientDrawable).setColor(Color.parseColor(StringBuffer(itemData.tagColor?:"#000000").insert(1, "26").toString()))
        mSimpleDraweeView?.setImageURI(itemData.sourcepic)

        mTitle?.text = itemData.title
        mAuthor?.text = getString(R.string.order_author).format(itemData.author)
        mTime?.text = getString(R.string.order_time).format(itemData.createTime)
        mPay?.text = itemData.priceDesc
        mCoupon?.text = itemData.coupon
        mGoodsName?.text = itemData.goodsName

        // A status of 0 shows the pay and cancel buttons, and any other status hides them.
        mGoToPay?.setVisible(itemData.status == 0, true)
        mCancelPay?.setVisible(itemData.status == 0, true)
        (mTypeItem?.background as GradientDrawable).setColor(Color.parseColor(
            if (itemData.type == "1") {
                // The if expression sets the badge text and also yields its color. Type "1" gets
                // order_type_one with #0091FF, while any other type, null included, gets the
                // default text with #0BC187.
                mTypeItem?.text = getString(R.string.order_type_one)
                "#0091FF"
            } else {
                mTypeItem?.text = getString(R.string.order_type_default)
                "#0BC187"
            }))
    }


    /**
     * A later call replaces the earlier listener.
     */
    fun setDelegate(delegate: OrderActionListener) {
        this.mDelegate = delegate
    }

    interface OrderActionListener {
        fun onPayClick(bean: OrderHistoryBean)
        fun onCancelClick(bean: OrderHistoryBean)
    }

    companion object {
        @JvmField
        var MAPPER: SugarHolder.LayoutProvider = object : SugarHolder.LayoutProvider {
            override fun getLayoutId(): Int = R.layout.item_res_orderhistory
        }
    }
}
