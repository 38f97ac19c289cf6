/*
 * Binds one label/value row of the report: title and content go into two TextViews. The content is
 * orange when changeTxtColor is true and blue otherwise, null included.
 */
package com.ralvovio.unipaper.ui.reduce

import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.model.ReduceListBean
import com.ralvovio.unipaper.view.sugaradapter.SugarHolder
import kotlin.jvm.JvmField

@Keep
class ReduceListHolder(view: View) : SugarHolder<ReduceListBean>(view) {

    companion object {
        /**
         * reduce_list_item.xml
         */
        @JvmField
        var MAPPER: SugarHolder.LayoutProvider = LayoutIdMapper
    }

    /**
     * The views are nullable, so a layout without these ids skips binding instead of throwing.
     */
    private var mTitle: TextView? = view.findViewById(R.id.tv_title)
    private var mContent: TextView? = view.findViewById(R.id.tv_content)

    override fun onBindData(itemData: ReduceListBean, payloads: List<Any>) {
        mTitle?.text = itemData.title
        mContent?.text = itemData.content
        mContent?.setTextColor(getColor(if (itemData.changeTxtColor == true) R.color.colorOrange else R.color.colorBlue))
    }

}
