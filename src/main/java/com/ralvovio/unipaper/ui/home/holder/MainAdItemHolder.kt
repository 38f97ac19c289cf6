/*
 * Binds one ad entry by loading its image URL into the icon. A click routes to the entry's jump
 * target, if it has one.
 */
package com.ralvovio.unipaper.ui.home.holder

import android.view.View
import androidx.annotation.Keep
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.model.MainListAdBean
import com.ralvovio.unipaper.view.sugaradapter.SugarHolder
import router.JumpRouter
import com.facebook.drawee.view.SimpleDraweeView

/**
 * The type Main ad item holder.
 */
@Keep
class MainAdItemHolder(view: View) : SugarHolder<MainListAdBean>(view) {
  private var mIcon: SimpleDraweeView?

  init {
    mIcon = view.findViewById(R.id.item_icon)
    view.setOnClickListener {
      // mData is read when the click happens, so the click uses the entry bound most recently.
      if (mData.jump != null) {
        JumpRouter.navigate(mData.jump)
      }
    }
  }

  override fun onBindData(itemData: MainListAdBean, payloads: MutableList<Any>) {
    mIcon?.setImageURI(itemData.imageUrl)
  }

  companion object {
    /**
     * The constant MAPPER.
     */
    @JvmField
    var MAPPER: SugarHolder.LayoutProvider = MainAdItemLayoutMapper
  }
}
