/*
 * Provides the grid cell layout that ChargeListHolder's MAPPER refers to.
 */
package com.ralvovio.unipaper.ui.charge

import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.view.sugaradapter.SugarHolder

internal object ChargeListLayoutMapper : SugarHolder.LayoutProvider {
    override fun getLayoutId(): Int {
        return R.layout.brvah_item_charge_list
    }
}
