/*
 * Row holder for MainListBean items that inflates the operation layout and binds nothing from the
 * data. A listener that does nothing is attached to the item view, so the whole row is clickable
 * and takes taps without any navigation.
 */
package com.ralvovio.unipaper.ui.home.holder

import android.view.View
import androidx.annotation.Keep
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.model.MainListBean
import com.ralvovio.unipaper.view.sugaradapter.SugarHolder
import com.facebook.drawee.view.SimpleDraweeView

@Keep
class MainOperationHolder(view: View) : SugarHolder<MainListBean>(view) {
    companion object {
        @JvmField
        var MAPPER: SugarHolder.LayoutProvider = LayoutIdProvider

    }

    /**
     * A single stateless listener that every instance shares; registering it is what makes the
     * view clickable.
     */
    private object ClickNoopListener : View.OnClickListener {
        override fun onClick(v: View?) {}
    }

    init {
        view.setOnClickListener(ClickNoopListener)
    }

    private var mIcon: SimpleDraweeView? = null

    override fun onBindData(itemData: MainListBean, payloads: MutableList<Any>) {

    }

    private object LayoutIdProvider : SugarHolder.LayoutProvider {
        override fun getLayoutId(): Int = R.layout.item_home_main_item_operation

    }
}
