/*
 * Supplies the item_main_banner layout id for MainBannerHolder through its MAPPER.
 */
package com.ralvovio.unipaper.ui.home.holder

import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.view.sugaradapter.SugarHolder

/**
 * The layout mapper of [MainBannerHolder]
 */
object MainBannerLayoutMapper : SugarHolder.LayoutProvider {
  override fun getLayoutId(): Int = R.layout.item_main_banner
}
