/*
 * Supplies the item_main_ad_rv layout id for MainAdRvHolder through its MAPPER.
 */
package com.ralvovio.unipaper.ui.home.holder

import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.view.sugaradapter.SugarHolder

/**
 * The layout mapper of [MainAdRvHolder]
 */
object MainAdRvLayoutMapper : SugarHolder.LayoutProvider {
  override fun getLayoutId(): Int = R.layout.item_main_ad_rv
}
