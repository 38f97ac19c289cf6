/*
 * Binds one home-list entry to a row of up to four logo images, each loading its item's image URL
 * and opening that item's jump target through JumpRouter when clicked. Logos past the item count
 * are hidden, and every bind restores the cached right margins before zeroing the last logo's
 * margin for an odd count.
 */
package com.ralvovio.unipaper.ui.home.holder

import android.view.View
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.model.MainListBean
import com.ralvovio.unipaper.view.MyDraweeView
import com.ralvovio.unipaper.view.sugaradapter.SugarHolder
import router.JumpRouter

@Keep
class MainTopItemHolder(view: View) : SugarHolder<MainListBean>(view) {

    object ItemLayoutMapper : SugarHolder.LayoutProvider {
        override fun getLayoutId(): Int = R.layout.holder_main_top_item
    }

    companion object {
        /**
         * A mutable static field, so the layout provider for this holder type can be swapped.
         */
        @JvmField
        var MAPPER: SugarHolder.LayoutProvider = ItemLayoutMapper
    }

    private val logoLeft by lazy { view.findViewById<MyDraweeView>(R.id.mainTopItemLogoLeft) }
    private val logoRight by lazy { view.findViewById<MyDraweeView>(R.id.mainTopItemLogoRight) }
    private val logo3 by lazy { view.findViewById<MyDraweeView>(R.id.mainTopItemLogo3) }
    private val logo4 by lazy { view.findViewById<MyDraweeView>(R.id.mainTopItemLogo4) }
    // The layout's right margins, read before any bind drops one, so each bind can put them back.
    private val rightMargins by lazy {
        arrayListOf(logoLeft, logoRight, logo3, logo4)
            .map { (it.layoutParams as ConstraintLayout.LayoutParams).rightMargin }
    }

    override fun onBindData(itemData: MainListBean, payloads: List<Any>) {
        // A null list counts as zero items, so all four logos are hidden.
        val size = itemData.mainTopItem?.size ?: 0
        arrayListOf(logoLeft, logoRight, logo3, logo4).forEachIndexed { index, imageView ->
            if (index >= size) {
                imageView.visibility = View.GONE
            } else {
                itemData.mainTopItem!![index].apply {
                    imageView.visibility = View.VISIBLE
                    // Restored on every bind because a recycled holder may still carry a margin
                    // zeroed by an earlier odd-count bind.
                    imageView.layoutParams = (imageView.layoutParams as ConstraintLayout.LayoutParams)
                        .apply { rightMargin = rightMargins[index] }
                    imageView.setImageURI(imageUrl)
                    // Replaced on each bind, so a click routes the jump of the item currently
                    // bound to this slot.
                    imageView.setOnClickListener {
                        JumpRouter.navigate(jump)
                    }
                }
            }
        }
        // With an odd count the last shown logo has no partner, so its right margin is dropped;
        // a list longer than the four logos has no such logo.
        if (size % 2 != 0) {
            //单数
            arrayListOf(logoLeft, logoRight, logo3, logo4).getOrNull(size - 1)?.let {
                (it.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                    rightMargin = 0
                    // The params were changed in place rather than reassigned, so a layout pass
                    // has to be requested explicitly.
                    it.requestLayout()
                }
            }
        }
    }


}
