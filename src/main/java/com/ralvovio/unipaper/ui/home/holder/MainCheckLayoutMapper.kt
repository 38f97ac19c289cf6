/*
 * Supplies the item_main_check layout id for MainCheckHolder through its MAPPER.
 */
package com.ralvovio.unipaper.ui.home.holder

import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.view.sugaradapter.SugarHolder

/**
 * The layout mapper of [MainCheckHolder]
 */
object MainCheckLayoutMapper : SugarHolder.LayoutProvider {
  override fun getLayoutId(): Int = R.layout.item_main_check
}
