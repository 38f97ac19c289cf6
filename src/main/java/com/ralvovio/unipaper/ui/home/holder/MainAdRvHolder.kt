/*
 * Shows a horizontal list of ad entries inside one row. The init block sets up a horizontal
 * LinearLayoutManager and a SugarAdapter built over dataList. Each bind refills dataList from the
 * row's ad beans, refreshes the adapter and scrolls back to the earlier position.
 */
package com.ralvovio.unipaper.ui.home.holder

import android.view.View
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.model.MainListAdBean
import com.ralvovio.unipaper.model.MainListBean
import com.ralvovio.unipaper.view.sugaradapter.SugarAdapter
import com.ralvovio.unipaper.view.sugaradapter.SugarHolder

/**
 * The type Main ad rv holder.
 */
@Keep
class MainAdRvHolder(view: View) : SugarHolder<MainListBean>(view) {
  private var recyclerView: RecyclerView? = null
  var adapter: SugarAdapter? = null
  /**
   * The adapter is built over this list, so binds clear and refill it in place rather than
   * replacing it.
   */
  val dataList: MutableList<MainListAdBean> = mutableListOf()

  init {
    recyclerView = view.findViewById(R.id.main_ad_list)
    val layoutManager = LinearLayoutManager(mContext)
    layoutManager.orientation = LinearLayoutManager.HORIZONTAL
    recyclerView?.layoutManager = layoutManager
    val builder = SugarAdapter.SugarAdapterBuilder(dataList)
    builder.add(MainAdItemHolder::class.java, null)
    adapter = builder.build()
    recyclerView?.adapter = adapter
  }

  override fun onBindData(itemData: MainListBean, payloads: MutableList<Any>) {
    val layoutManager = recyclerView?.layoutManager as LinearLayoutManager
    // Read before the list is cleared so the same position can be restored after
    // notifyDataSetChanged.
    val position = layoutManager.findFirstCompletelyVisibleItemPosition()
    dataList.clear()
    val adBeans = itemData.mainListAdBeans
    // A null or empty ad list leaves dataList empty, so the row shows no ads.
    if (adBeans != null && !adBeans.isEmpty()) {
      dataList.addAll(adBeans)
    }
    adapter?.notifyDataSetChanged()
    layoutManager.scrollToPosition(position)
  }

  companion object {

    /**
     * The constant MAPPER.
     */
    @JvmField
    var MAPPER: SugarHolder.LayoutProvider = MainAdRvLayoutMapper
  }
}
