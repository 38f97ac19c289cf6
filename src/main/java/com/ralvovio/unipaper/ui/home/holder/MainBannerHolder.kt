/*
 * Binds a top banner entry by loading its image, and routes to its jump on click. The init block
 * also sizes the item view from the screen width.
 */
package com.ralvovio.unipaper.ui.home.holder

import android.util.Log
import android.view.View
import androidx.annotation.Keep
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.model.MainTopBean
import com.ralvovio.unipaper.view.sugaradapter.SugarHolder
import router.JumpRouter
import com.facebook.drawee.view.SimpleDraweeView

/**
 * The type Main banner holder.
 */
@Keep
class MainBannerHolder(view: View) : SugarHolder<MainTopBean>(view) {
  private var mIcon: SimpleDraweeView?

  init {
    mIcon = view.findViewById(R.id.item_icon_banner)
    view.setOnClickListener {
      if (mData?.jump != null) {
        JumpRouter.navigate(mData?.jump)
      }
    }
    var w = 0
    // If reading the display metrics throws, the error is logged and w stays 0, which makes the
    // view 0 × 0.
    try {
      w = mContext.resources.displayMetrics.widthPixels
    } catch (e: Throwable) {
      Log.e("SystemUtils", e.message, e)
    }
    // 1 − 4/6 is one third, the same fraction GalleryLayoutManager uses as its range. On a 1080 px
    // screen the view is 360 px wide and 450 px tall (1.25 ×).
    val width = ((1f - 4 * (1f / 6f)) * w).toInt()
    view.layoutParams.width = width
    view.layoutParams.height = (width * 1.25).toInt()
  }

  override fun onBindData(itemData: MainTopBean, payloads: MutableList<Any>) {
    mIcon?.setImageURI(itemData.imageUrl)
  }

  companion object {

    /**
     * The constant MAPPER.
     */
    @JvmField
    var MAPPER: SugarHolder.LayoutProvider = MainBannerLayoutMapper
  }

}
