/*
 * Binds a row whose title and description come from the item's mainListCheckBean. A click routes
 * to that bean's jump, if it has one.
 */
package com.ralvovio.unipaper.ui.home.holder

import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.model.MainListBean
import com.ralvovio.unipaper.view.sugaradapter.SugarHolder
import router.JumpRouter

/**
 * The type Main check holder.
 */
@Keep
class MainCheckHolder(view: View) : SugarHolder<MainListBean>(view) {
  private var mTitle: TextView?
  private var mDes: TextView?

  init {
    mTitle = view.findViewById(R.id.item_title)
    mDes = view.findViewById(R.id.item_des)
    view.setOnClickListener {
      // Read when the click happens; a null bean or a null jump skips navigation.
      if (mData.mainListCheckBean?.jump != null) {
        JumpRouter.navigate(mData.mainListCheckBean?.jump)
      }
      val paramMap = HashMap<String, String>()
      val source = mData?.mainListCheckBean?.source ?: ""
      paramMap["source"] = source
    }
  }

  override fun onBindData(itemData: MainListBean, payloads: MutableList<Any>) {
    // A null bean sets both texts to null, which TextView shows as empty.
    mTitle?.text = itemData.mainListCheckBean?.title
    mDes?.text = itemData.mainListCheckBean?.desc
  }

  companion object {
    @JvmField
    var MAPPER: SugarHolder.LayoutProvider = MainCheckLayoutMapper
  }
}
