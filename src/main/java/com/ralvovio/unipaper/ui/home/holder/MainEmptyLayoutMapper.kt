package com.ralvovio.unipaper.ui.home.holder

import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.view.sugaradapter.SugarHolder

/**
 * The layout mapper of [MainEmptyHolder]
 */
object MainEmptyLayoutMapper : SugarHolder.a_2 {
  /**
   * Layout inflated for each MainEmptyHolder.
   */
  override fun a(): Int = R.layout.view_shell
}
