/*
 * Cell for one MainListAdBean inside the horizontal check list. It sizes its icon once to half the
 * usable width, shows the bean's image, and on tap navigates through JumpRouter only when the bean
 * carries a jump value.
 */
package com.ralvovio.unipaper.ui.home.holder

import android.view.View
import androidx.annotation.Keep
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.model.MainListAdBean
import com.ralvovio.unipaper.view.sugaradapter.SugarHolder
import com.facebook.drawee.view.SimpleDraweeView
import router.JumpRouter

@Keep
class MainOtherCheckItemHolder(view: View) : SugarHolder<MainListAdBean>(view) {

    companion object {
        @JvmField
        var MAPPER: SugarHolder.LayoutProvider = LayoutIdProvider

    }

    /**
     * Property initializers run in declaration order, so this is set before the init block below
     * resizes it.
     */
    private var mIcon: SimpleDraweeView? = itemView.findViewById(R.id.home_main_other_check_item_icon)
    override fun onBindData(itemData: MainListAdBean, payloads: MutableList<Any>) {
        mIcon?.setImageURI(itemData.imageUrl)
    }


    init {
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (mData.jump != null) {
                    JumpRouter.navigate(mData.jump)
                }
                val source = mData?.source ?: ""

                val hashMap = HashMap<String, String>()
                hashMap["source"] = source
            }

        })
        // two items fit side by side inside the horizontal margins
        val widthPixels = mContext.resources.displayMetrics.widthPixels
        val dp_12 = mContext.resources.getDimensionPixelOffset(R.dimen.dp_12)
        val rvWidth = widthPixels - dp_12 * 2
        val space = mContext.resources.getDimensionPixelOffset(R.dimen.dp_10)
        // Example: a 1080 px screen with dp_12 at 36 px and dp_10 at 30 px gives rvWidth 1080 - 72
        // = 1008 and width (1008 - 30) / 2 = 489 px; integer division drops any odd pixel.
        val width = (rvWidth - space) / 2
        mIcon?.layoutParams?.width = width
    }

    private object LayoutIdProvider : SugarHolder.LayoutProvider {
        override fun getLayoutId(): Int = R.layout.item_home_other_check_item

    }

}
