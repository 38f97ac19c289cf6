/*
 * Binds one GoodsBean into a list row: name, description, tag and price text, plus a type badge
 * whose color and label depend on the item's type. The companion MAPPER supplies the row layout,
 * and the init block looks up the views once and makes the whole row clickable.
 * setOnItemClickListener supplies the callback that the row click calls with the bound item, and
 * taps before it is set do nothing.
 */
package com.ralvovio.unipaper.ui.goods

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.model.GoodsBean
import com.ralvovio.unipaper.view.sugaradapter.SugarHolder

/**
 * Kept through code shrinking so the class and its constructor survive as written.
 */
@Keep
class GoodsListHolder(view: View) : SugarHolder<GoodsBean>(view) {
    companion object {
        /**
         * Exposes MAPPER as a plain static field for Java callers.
         */
        @JvmField
        var MAPPER: SugarHolder.LayoutProvider = SugarHolder.LayoutProvider {
            R.layout.holder_goods_list
        }
    }

    private var mTitle: TextView? = null
    private var mDesc: TextView? = null
    private var mTip: TextView? = null
    private var mPrice: TextView? = null
    private var mType: TextView? = null

    /**
     * Null until setOnItemClickListener is called.
     */
    private var mItemClicked: ((GoodsBean) -> Unit)? = null

    init {
        view.apply {
            mTitle = findViewById(R.id.title_text)
            mDesc = findViewById(R.id.desc_text)
            mTip = findViewById(R.id.tip_text)
            mPrice = findViewById(R.id.price_text)
            mType = findViewById(R.id.type_text)
            this.setOnClickListener {
                // mData is the item bound most recently; the !! throws if a click comes before any
                // bind.
                mItemClicked?.invoke(mData!!)
            }
        }
    }

    /**
     * The badge background is mutated before recoloring so one row's color does not leak into
     * other rows that share the drawable; type "1" gets blue, any other value, null included, gets
     * green.
     */
    override fun onBindData(itemData: GoodsBean, payloads: MutableList<Any>) {
        mTitle?.text = itemData.goodsName
        mDesc?.text = itemData.description
        mTip?.text = itemData.tag
        mPrice?.text = itemData.priceDesc

        (mType?.background?.mutate() as GradientDrawable).setColor(
            Color.parseColor(
                if (itemData.type == "1") "#0091FF" else "#0BC187"
            )
        )
        // The label follows the same split as the color: "1" shows the VIP text, anything else the
        // gold text.
        mType?.apply {
            if (itemData.type == "1") this.text = getString(
                R.string.vip_text
            ) else this.text = getString(R.string.gold_text)
        }
    }

    fun setOnItemClickListener(listener: (GoodsBean) -> Unit) {
        mItemClicked = listener
    }
}
