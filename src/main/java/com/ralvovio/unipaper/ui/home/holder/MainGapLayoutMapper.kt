/*
 * Supplies the view_shell_gap layout id for MainGapHolder through its MAPPER.
 */
package com.ralvovio.unipaper.ui.home.holder

import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.view.sugaradapter.SugarHolder

/**
 * The layout mapper of [MainGapHolder]
 */
object MainGapLayoutMapper : SugarHolder.LayoutProvider {
  override fun getLayoutId(): Int = R.layout.view_shell_gap
}
