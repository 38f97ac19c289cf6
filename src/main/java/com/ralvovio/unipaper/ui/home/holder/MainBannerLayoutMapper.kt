package com.ralvovio.unipaper.ui.home.holder

import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.view.sugaradapter.SugarHolder

/**
 * The layout mapper of [MainBannerHolder]
 */
object MainBannerLayoutMapper : SugarHolder.a_2 {
  /**
   * Layout inflated for each MainBannerHolder.
   */
  override fun a(): Int = R.layout.item_main_banner
}
