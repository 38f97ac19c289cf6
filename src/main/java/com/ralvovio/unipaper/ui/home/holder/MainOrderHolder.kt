/*
 * Binds the order entry of a MainListBean: title text, icon image and an optional hot-tag badge.
 * Taps on the check button go to the entry's jump target. The click handler reads mData when
 * tapped rather than capturing a bean at construction.
 */
package com.ralvovio.unipaper.ui.home.holder

import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.model.MainListBean
import com.ralvovio.unipaper.view.MyDraweeView
import com.ralvovio.unipaper.view.sugaradapter.SugarHolder
import com.facebook.drawee.view.SimpleDraweeView
import router.JumpRouter

@Keep
class MainOrderHolder(view: View) : SugarHolder<MainListBean>(view) {
    companion object {
        @JvmField
        var MAPPER: SugarHolder.LayoutProvider = LayoutIdProvider

    }

    /**
     * Although lazy, this is resolved during construction, because init attaches the listener to
     * it.
     */
    private val mCheckBtn: View by lazy { itemView.findViewById<View>(R.id.home_main_order_check_btn) }

    private val mHotTag: MyDraweeView by lazy { itemView.findViewById<MyDraweeView>(R.id.home_main_order_hot_tag) }

    private var mDesc: TextView? = itemView.findViewById(R.id.home_main_order_desc)
    private var mIcon: SimpleDraweeView? = itemView.findViewById(R.id.home_main_order_icon)

    init {
        mCheckBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val mainListOrderBean = mData.mainListOrderBean
                if (mainListOrderBean != null) {
                    JumpRouter.navigate(mainListOrderBean.jump)
                }
            }

        })
    }

    override fun onBindData(itemData: MainListBean, payloads: MutableList<Any>) {

        mDesc?.setText(itemData.mainListOrderBean?.title)
        mIcon?.setImageURI(itemData.mainListOrderBean?.imageUrl)

        // let returns a non-null Unit here, so the elvis branch runs only when the order bean or
        // its tagUrl is null. Both branches set visibility, so a reused holder never keeps the
        // previous item's badge.
        itemData.mainListOrderBean?.tagUrl?.let {
            mHotTag.visibility = View.VISIBLE
            mHotTag.setImageURI(it)
        } ?: apply { mHotTag.visibility = View.GONE }
    }

    private object LayoutIdProvider : SugarHolder.LayoutProvider {
        override fun getLayoutId(): Int = R.layout.item_home_main_item_order

    }
}
