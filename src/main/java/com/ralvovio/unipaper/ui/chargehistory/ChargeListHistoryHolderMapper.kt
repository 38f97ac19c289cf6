/*
 * Supplies the m_item_mxjl row layout to ChargeListHistoryHolder through its MAPPER field.
 */
package com.ralvovio.unipaper.ui.chargehistory

import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.view.sugaradapter.SugarHolder

object ChargeListHistoryHolderMapper : SugarHolder.LayoutProvider {
    override fun getLayoutId(): Int {
        return R.layout.m_item_mxjl
    }
}
