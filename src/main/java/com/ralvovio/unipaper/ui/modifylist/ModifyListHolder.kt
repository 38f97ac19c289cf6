/*
 * Row view for one ModifyBean: init looks up the title, status, author, time and action views
 * once, and onBindData fills them for each item. The status code picks the label and shows the
 * action button only for status "2". A click on that button passes the currently bound data to the
 * listener set by setDelegate.
 */
package com.ralvovio.unipaper.ui.modifylist

import util.setVisible
import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.model.ModifyBean
import com.ralvovio.unipaper.view.sugaradapter.SugarHolder

/**
 * 列表项
 */

@Keep
class ModifyListHolder(view: View) : SugarHolder<ModifyBean>(view) {

    interface ItemClickListener {
        fun onItemClick(data: ModifyBean?)
    }

    /**
     * Set by HolderBinder after the holder is created; null until then.
     */
    private var mDelegate: ItemClickListener? = null
    private var mTitle: TextView? = null
    private var mType: TextView? = null
    private var mId: TextView? = null
    private var mTime: TextView? = null
    private var mBtn: TextView? = null


    object ItemLayoutProvider : SugarHolder.LayoutProvider {
        override fun getLayoutId(): Int = R.layout.item_order_modify
    }

    companion object {
        /**
         * Static field pointing at ItemLayoutProvider, which supplies the item_order_modify
         * layout.
         */
        @JvmField
        var MAPPER: SugarHolder.LayoutProvider = ItemLayoutProvider
    }

    init {
        mTitle = view.findViewById(R.id.tv_orderno)
        mType = view.findViewById(R.id.tv_order_status)
        mId = view.findViewById(R.id.tv_announcement_time)
        mTime = view.findViewById(R.id.tv_order_time)
        mBtn = view.findViewById(R.id.bt_modify)

        // mData is read at click time, so the click reports whichever item is bound then; with no
        // delegate, clicks do nothing.
        mBtn?.setOnClickListener {
            mDelegate?.onItemClick(mData)
        }
    }

    fun setDelegate(delegate: ItemClickListener) {
        this.mDelegate = delegate
    }


    override fun onBindData(
        itemData: ModifyBean,
        payloads: MutableList<Any>
    ) {

        mTitle?.text = String.format(getString(R.string.order_title), itemData.title)

        // Statuses "0", "1" and "3" hide the button. Any other value leaves the label and button
        // as the previously bound item set them, since views are recycled.
        when (itemData.status) {
            "0" -> {
                mType?.run {
                    text = getString(R.string.modify_proces)
                }
                mBtn?.run {
                    setVisible(false, true)
                }


            }
            "1" -> {
                mType?.run {
                    text = getString(R.string.modify_narmal)
                }

                mBtn?.run {
                    setVisible(false, true)
                }

            }
            "2" -> {
                mType?.run {
                    text = getString(R.string.modify_nopass)
                }
                mBtn?.run {
                    setVisible(true, true)
                }
            }
            "3" -> {
                mType?.run {
                    text = getString(R.string.modify_review)
                }

                mBtn?.run {
                    setVisible(false, true)
                }
            }

            else -> {
            }
        }

        mId?.text = String.format(getString(R.string.order_author), itemData.author)
        mTime?.text = String.format(getString(R.string.order_time), itemData.createTime)
        // The button label is always the get_word string, whatever the status.
        mBtn?.run {
            text = String.format(getString(R.string.get_word))
        }


    }

}
