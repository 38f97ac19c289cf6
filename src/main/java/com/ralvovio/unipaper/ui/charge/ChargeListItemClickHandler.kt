/*
 * Forwards a tapped package's bean amount to the activity's view model; a null bean passes null
 * through.
 */
package com.ralvovio.unipaper.ui.charge

import com.ralvovio.unipaper.model.ChargeBean

class ChargeListItemClickHandler(private val activity: ChargeListActivity) :
    ChargeListHolder.ChargeItemClickListener {

    override fun onChargeClick(bean: ChargeBean?) {
        activity.mViewModel.loadAmount(bean?.beans)
    }
}
