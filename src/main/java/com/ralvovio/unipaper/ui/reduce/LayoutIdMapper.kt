/*
 * Gives SugarHolder the row layout for reduce list items; ReduceListHolder exposes it as MAPPER.
 */
package com.ralvovio.unipaper.ui.reduce

import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.view.sugaradapter.SugarHolder

/**
 * reduce_list_item.xml
 */
object LayoutIdMapper : SugarHolder.LayoutProvider {
    override fun getLayoutId() = R.layout.reduce_list_item
}
