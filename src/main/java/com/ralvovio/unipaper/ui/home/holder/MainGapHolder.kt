/*
 * Holds a spacer row. onBindData does nothing, so the row shows only the view_shell_gap layout
 * from its mapper.
 */
package com.ralvovio.unipaper.ui.home.holder

import android.view.View
import androidx.annotation.Keep
import com.ralvovio.unipaper.model.MainListBean
import com.ralvovio.unipaper.view.sugaradapter.SugarHolder

/**
 * The type Main gap holder.
 */
@Keep
class MainGapHolder(view: View) : SugarHolder<MainListBean>(view) {
  override fun onBindData(itemData: MainListBean, payloads: MutableList<Any>) {
  }

  companion object {
    @JvmField
    var MAPPER: SugarHolder.LayoutProvider = MainGapLayoutMapper
  }
}
