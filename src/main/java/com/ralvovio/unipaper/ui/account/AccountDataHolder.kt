/*
 * Binds one SettingsDataDetail into an account list row: the title text and its color, plus an
 * icon loaded from the item's image URI. Row clicks are forwarded to the delegate set with
 * setDelegate, and until one is set, clicks do nothing.
 */
package com.ralvovio.unipaper.ui.account

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.model.SettingsDataDetail
import com.ralvovio.unipaper.view.sugaradapter.SugarHolder
import com.facebook.drawee.view.SimpleDraweeView
import kotlin.jvm.JvmField

@Keep
class AccountDataHolder(itemView: View) : SugarHolder<SettingsDataDetail>(
    itemView
) {

    companion object {
        @JvmField
        var MAPPER: LayoutProvider = AccountLayoutMapper
    }

    private val mIcon: SimpleDraweeView?
    private val mTitle: TextView?
    private var mDelegate: AccountItemClickListener? = null

    init {
        itemView.setOnClickListener(View.OnClickListener {
            if (mDelegate != null) {
                mDelegate!!.onItemClick(mData)
            }
        })
        mIcon = itemView.findViewById(R.id.sdv_icon)
        mTitle = itemView.findViewById(R.id.tv_title)
    }

    override fun onBindData(itemData: SettingsDataDetail, payloads: List<Any?>) {
        mTitle?.text = itemData.title
        mTitle?.setTextColor(parseColor(itemData.color))
        mIcon?.setImageURI(itemData.image)
    }

    /**
     * Color.parseColor throws on null or unrecognized strings, and any such failure returns the
     * fixed fallback color instead of crashing the bind.
     */
    private fun parseColor(color: String?): Int {
        return try {
            Color.parseColor(color)
        } catch (e: Exception) {
            Color.parseColor("#455C66")
        }
    }

    fun setDelegate(delegate: AccountItemClickListener) {
        mDelegate = delegate
    }

    interface AccountItemClickListener {
        fun onItemClick(detail: SettingsDataDetail)
    }
}
