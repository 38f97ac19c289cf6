/*
 * Supplies the view_shell layout id for MainEmptyHolder through its MAPPER.
 */
package com.ralvovio.unipaper.ui.home.holder

import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.view.sugaradapter.SugarHolder

/**
 * The layout mapper of [MainEmptyHolder]
 */
object MainEmptyLayoutMapper : SugarHolder.LayoutProvider {
  override fun getLayoutId(): Int = R.layout.view_shell
}
