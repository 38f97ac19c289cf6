/*
 * Supplies the m_item_checklist row layout to CheckListHolder through its MAPPER field.
 */
package com.ralvovio.unipaper.ui.checklist

import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.view.sugaradapter.SugarHolder

object CheckListHolderMapper : SugarHolder.LayoutProvider {
    override fun getLayoutId(): Int {
        return R.layout.m_item_checklist
    }
}
