/*
 * Shows a section title from the MainListBean's title bean and sends taps on its button through
 * JumpRouter.
 */
package com.ralvovio.unipaper.ui.home.holder

import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.model.MainListBean
import com.ralvovio.unipaper.view.sugaradapter.SugarHolder
import router.JumpRouter

@Keep
class MainTitleHolder(view: View) : SugarHolder<MainListBean>(view) {
    companion object {
        @JvmField
        var MAPPER: SugarHolder.LayoutProvider = LayoutIdProvider

    }

    private var mTitle: TextView? = itemView.findViewById(R.id.home_main_title_tv)
    private var mBtn: View? = itemView.findViewById(R.id.home_main_title_btn)

    init {
        mBtn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Read when tapped, not at construction; the jump is forwarded as it is, null
                // included, with no check in this holder.
                val mainListTitleBean = mData.mainListTitleBean
                val jump = mainListTitleBean?.jump
                JumpRouter.navigate(jump)
            }

        })

    }

    override fun onBindData(itemData: MainListBean, payloads: MutableList<Any>) {
        // Both the view lookup and the bean may be null; a missing bean passes a null title to
        // setText.
        mTitle?.let { it.setText(itemData.mainListTitleBean?.title) }
    }

    private object LayoutIdProvider : SugarHolder.LayoutProvider {
        override fun getLayoutId(): Int = R.layout.item_home_main_item_title

    }
}
