/*
 * Binds one MainListOrderBean to a news row: its title, its formatted source, its creation time
 * and its image. Tapping the row opens the item's jump target through JumpRouter.
 */
package com.ralvovio.unipaper.ui.news

import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.model.MainListOrderBean
import com.ralvovio.unipaper.view.sugaradapter.SugarHolder
import com.facebook.drawee.view.SimpleDraweeView
import router.JumpRouter

@Keep
class NewsListHolder(view: View) : SugarHolder<MainListOrderBean>(view) {

    private var mTitle: TextView? = null
    private var mAuthor: TextView? = null
    private var mTime: TextView? = null
    private var mIcon: SimpleDraweeView? = null

    init {
        mTitle = view.findViewById(R.id.tv_headline)
        mIcon = view.findViewById(R.id.sdv_icon)
        mAuthor = view.findViewById(R.id.tv_author)
        mTime = view.findViewById(R.id.tv_time)
        // The click reads mData at tap time, so it follows the item bound most recently. With no
        // bound item, the tap does nothing.
        view.setOnClickListener {
            mData?.let { JumpRouter.navigate(it.jump) }
        }
    }


    override fun onBindData(itemData: MainListOrderBean, payloads: List<Any>) {
        mTitle?.setText(itemData.title)
        mAuthor?.text = getString(R.string.news_source).format(itemData.source)
        mTime?.text = itemData.createTime
        mIcon?.setImageURI(itemData.imageUrl)
    }

    companion object {
        @JvmField
        var MAPPER: SugarHolder.LayoutProvider = object : SugarHolder.LayoutProvider {
            override fun getLayoutId(): Int = R.layout.item_res_newlist
        }
    }

}
