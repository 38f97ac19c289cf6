/*
 * Cell for one MainTopBean. The icon is sized once to a third of the usable width and shows the
 * bean's image, and taps navigate through JumpRouter when the bean has a jump.
 */
package com.ralvovio.unipaper.ui.home.holder

import android.view.View
import androidx.annotation.Keep
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.model.MainTopBean
import com.ralvovio.unipaper.view.sugaradapter.SugarHolder
import com.facebook.drawee.view.SimpleDraweeView
import router.JumpRouter

@Keep
class MainTopHolder(view: View) : SugarHolder<MainTopBean>(view) {
    companion object {
        @JvmField
        var MAPPER: SugarHolder.LayoutProvider = LayoutIdProvider

    }

    private var mIcon: SimpleDraweeView? = itemView.findViewById(R.id.home_main_top_item_icon)

    init {
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (mData?.jump != null) {
                    JumpRouter.navigate(mData?.jump)
                }
                val source = mData?.source ?: ""

                val hashMap:HashMap<String,String> = HashMap()
                hashMap.put("source",source)



            }

        })
        // three items fit side by side inside the horizontal margins
        val widthPixels = mContext.resources.displayMetrics.widthPixels
        val margin = mContext.resources.getDimensionPixelOffset(R.dimen.dp_12)
        val listWidth = widthPixels - 2 * margin
        // Two gaps of dp_14 each, the gaps between three cells.
        val spacing = mContext.resources.getDimensionPixelOffset(R.dimen.dp_14) * 2
        // Example: a 1080 px screen with dp_12 at 36 px and dp_14 at 42 px gives listWidth 1008,
        // spacing 84 and width (1008 - 84) / 3 = 308 px.
        val width: Int = (listWidth - spacing) / 3
        mIcon?.layoutParams?.width = width

    }

    /**
     * Only the image changes per bind; the width set in init stays fixed for the holder's life.
     */
    override fun onBindData(itemData: MainTopBean, payloads: MutableList<Any>) {
        mIcon?.setImageURI(itemData.imageUrl)
    }

    private object LayoutIdProvider : SugarHolder.LayoutProvider {
        override fun getLayoutId(): Int = R.layout.item_home_main_top_item

    }

}
