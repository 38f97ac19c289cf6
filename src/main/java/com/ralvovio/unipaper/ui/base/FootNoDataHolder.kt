/*
 * Footer row holder that shows the tip text from a FootNoDataBean, with its layout supplied by the
 * anonymous provider in MAPPER.
 */
package com.ralvovio.unipaper.ui.base

import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.model.FootNoDataBean
import com.ralvovio.unipaper.view.sugaradapter.SugarHolder
import kotlin.jvm.JvmField

@Keep
class FootNoDataHolder(itemView: View) : SugarHolder<FootNoDataBean>(
    itemView
) {
    companion object {
        @JvmField
        var MAPPER: LayoutProvider = object : LayoutProvider {
            override fun getLayoutId(): Int {
                return R.layout.brvah_item_foot_no_data
            }
        }
    }

    private val mTv: TextView?

    init {
        // The view is looked up once here; if the layout lacks it, binding skips the text without
        // failing.
        mTv = itemView.findViewById(R.id.tv_no_data_des)
    }

    override fun onBindData(itemData: FootNoDataBean, payloads: List<Any?>) {
        mTv?.text = itemData.tip
    }

}
