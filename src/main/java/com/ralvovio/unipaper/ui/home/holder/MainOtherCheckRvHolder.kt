/*
 * Holds a horizontal RecyclerView of MainListAdBean cells nested inside a home list row. The inner
 * list, adapter and divider are created once per holder in init. Each bind only replaces the
 * contents of dataList, notifies the adapter and restores the horizontal scroll position, so a
 * recycled row does not rebuild its inner list.
 */
package com.ralvovio.unipaper.ui.home.holder

import android.view.View
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.model.MainListAdBean
import com.ralvovio.unipaper.model.MainListBean
import com.ralvovio.unipaper.view.sugaradapter.SugarAdapter
import com.ralvovio.unipaper.view.sugaradapter.SugarHolder
import androidx.recyclerview.widget.DividerItemDecoration

@Keep
class MainOtherCheckRvHolder(view: View) : SugarHolder<MainListBean>(view) {
    companion object {
        @JvmField
        var MAPPER: SugarHolder.LayoutProvider = LayoutIdProvider

    }

    /**
     * The list handed to the adapter builder; it is changed in place and never reassigned.
     */
    val dataList: MutableList<MainListAdBean> = ArrayList()
    var adapter: SugarAdapter? = null
    private var rl: RecyclerView? = null

    init {
        rl = itemView.findViewById(R.id.home_main_other_check_rv)

        rl?.layoutManager = LinearLayoutManager(mContext).apply {
            orientation = (LinearLayoutManager.HORIZONTAL)
        }

        val sugarBuilder = SugarAdapter.SugarAdapterBuilder(dataList).apply {
            add(MainOtherCheckItemHolder::class.java, null)
        }
        adapter = sugarBuilder.build()
        rl?.adapter = adapter

        // Horizontal orientation makes the divider draw between cells along the scroll axis.
        val listDecoration = DividerItemDecoration(mContext, DividerItemDecoration.HORIZONTAL).apply {
            setDrawable(ContextCompat.getDrawable(
                mContext,
                R.drawable.bg_common_vertical_line_white_10
            )!!)
        }
        rl?.addItemDecoration(listDecoration)
    }


    override fun onBindData(itemData: MainListBean, payloads: MutableList<Any>) {
        // keep the scroll position across the data refresh
        val firstVisiblePosition =
            (rl?.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        // Refilled on every bind, also with a null or empty list.
        dataList.clear()
        // Example: a bind with three beans leaves dataList at three; a following bind with null or
        // an empty list leaves it empty, so no stale cells remain.
        itemData.mainListOthersCheckBeans?.let {
            if (it.isNotEmpty()) {
                dataList.addAll(it)
            }
        }
        adapter?.notifyDataSetChanged()
        (rl?.layoutManager as LinearLayoutManager).scrollToPosition(firstVisiblePosition)
    }

    private object LayoutIdProvider : SugarHolder.LayoutProvider {
        override fun getLayoutId(): Int = R.layout.item_home_other_check_rv

    }
}
