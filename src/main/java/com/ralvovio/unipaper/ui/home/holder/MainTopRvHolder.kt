/*
 * Shows the entry's MainTopBean list as a horizontal, page-snapping carousel nested inside a
 * home-list row. The inner layout manager, adapter, divider and snap helper are set up once in
 * init. Each bind refills the list handed to the adapter, notifies it, and scrolls back to the
 * page that was showing before.
 */
package com.ralvovio.unipaper.ui.home.holder

import android.view.View
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.model.MainListBean
import com.ralvovio.unipaper.model.MainTopBean
import com.ralvovio.unipaper.view.sugaradapter.SugarAdapter
import com.ralvovio.unipaper.view.sugaradapter.SugarHolder
import androidx.recyclerview.widget.DividerItemDecoration
import java.util.concurrent.atomic.AtomicBoolean

@Keep
class MainTopRvHolder(view: View) : SugarHolder<MainListBean>(view) {

    object RvLayoutMapper : SugarHolder.LayoutProvider {
        override fun getLayoutId(): Int = R.layout.holder_main_top_rv
    }

    companion object {
        @JvmField
        var MAPPER: SugarHolder.LayoutProvider = RvLayoutMapper
    }

    private val dataList = mutableListOf<MainTopBean>()

    private var recyclerView: RecyclerView? = view.findViewById<RecyclerView>(R.id.mainTopRv)

    private var adapter: SugarAdapter? = null


    init {
        recyclerView?.layoutManager = LinearLayoutManager(mContext).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }

        // The adapter is built over dataList itself, which onBindData later clears and refills
        // before calling notifyDataSetChanged.
        adapter = SugarAdapter.SugarAdapterBuilder(dataList).apply {
            add(MainTopHolder::class.java, null)
        }.build()

        recyclerView?.adapter = adapter


        recyclerView?.addItemDecoration(DividerItemDecoration(mContext, DividerItemDecoration.HORIZONTAL).apply {
            // The !! makes a missing divider drawable throw here, while the holder is being
            // constructed.
            setDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_main_divider_solid)!!)
        })

        // Makes each fling or drag come to rest on a single item, giving page-by-page scrolling.
        PagerSnapHelper().attachToRecyclerView(recyclerView)

    }


    private val mHadSetInfo = AtomicBoolean(false)
    override fun onBindData(itemData: MainListBean, payloads: List<Any>) {
        val layoutManager = recyclerView?.layoutManager as LinearLayoutManager
        // Read before the data changes so the same index can be restored. For example, if the
        // third card (position 2) was fully showing, the refreshed list is scrolled back to
        // position 2.
        val recycledPos = layoutManager.findFirstCompletelyVisibleItemPosition()

        // The list is refilled from the new data, which may be null or empty.
        this.dataList.clear()
        itemData.mainTopBean?.let {
            if (it.isNotEmpty()) {
                dataList.addAll(it)
            }
        }
        adapter?.notifyDataSetChanged()
        layoutManager.scrollToPosition(recycledPos)

    }


}
