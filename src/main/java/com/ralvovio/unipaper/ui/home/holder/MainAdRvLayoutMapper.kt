package com.ralvovio.unipaper.ui.home.holder

import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.view.sugaradapter.SugarHolder

/**
 * The layout mapper of [MainAdRvHolder]
 */
object MainAdRvLayoutMapper : SugarHolder.a_2 {
  /**
   * Layout inflated for each MainAdRvHolder.
   */
  override fun a(): Int = R.layout.item_main_ad_rv
}
