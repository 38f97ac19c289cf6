/*
 * Supplies the row layout resource that AccountDataHolder's MAPPER points at for account items.
 */
package com.ralvovio.unipaper.ui.account

import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.view.sugaradapter.SugarHolder

internal object AccountLayoutMapper : SugarHolder.LayoutProvider {
    override fun getLayoutId(): Int {
        return R.layout.brvah_item_account
    }
}
