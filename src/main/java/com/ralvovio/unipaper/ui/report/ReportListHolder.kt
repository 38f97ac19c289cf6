/*
 * Binds one ReportBean into a report list row and passes taps on its get-report button to a
 * delegate. The constructor looks up each child view once. onBindData then fills them on every
 * bind: it colours the tag from the bean's hex colour and the type badge from its type code. It
 * hides the image and repetition text when their values are empty, and the button unless the
 * status qualifies.
 */
package com.ralvovio.unipaper.ui.report

import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.model.ReportBean
import com.ralvovio.unipaper.view.sugaradapter.SugarHolder
import com.facebook.drawee.view.SimpleDraweeView
import util.setVisible

@Keep
class ReportListHolder(view: View) : SugarHolder<ReportBean>(view) {

    companion object {
        @JvmField
        var MAPPER: SugarHolder.LayoutProvider = LayoutProvider
    }

    interface ItemClickListener {
        fun onItemClick(report: ReportBean?)
    }

    object LayoutProvider : SugarHolder.LayoutProvider {
        override fun getLayoutId(): Int = R.layout.report_item
    }

    /**
     * Stays null until setDelegate is called, so taps on the button before then do nothing.
     */
    private var mDelegate: ItemClickListener? = null

    fun setDelegate(delegate: ItemClickListener) {
        mDelegate = delegate
    }

    private var mTitle: TextView? = null
    private var mAuthor: TextView? = null
    private var mTag: TextView? = null
    private var mType: TextView? = null
    private var mRepetition: TextView? = null
    private var mReportId: TextView? = null
    private var mSimpleDraweeView: SimpleDraweeView? = null
    private var mTime: TextView? = null
    private var mGetReportBtn: View? = null

    init {
        mTitle = view.findViewById(R.id.tv_title)
        mAuthor = view.findViewById(R.id.tv_author)
        mTag = view.findViewById(R.id.tv_tag)
        mType = view.findViewById(R.id.tv_type)
        mRepetition = view.findViewById(R.id.tv_repetition)
        mReportId = view.findViewById(R.id.tv_report_id)
        mSimpleDraweeView = view.findViewById(R.id.iv_article)
        mTime = view.findViewById(R.id.tv_time)
        mGetReportBtn = view.findViewById(R.id.btn_get_report)
        // The listener is set once and reads mData at tap time, so it reports whichever item is
        // bound when the button is pressed.
        mGetReportBtn?.setOnClickListener {
            mDelegate?.onItemClick(mData)
        }
    }

    override fun onBindData(itemData: ReportBean, @Suppress("UNUSED_PARAMETER") payloads: MutableList<Any>) {
        mTitle?.text = itemData.title
        mAuthor?.text = String.format(getString(R.string.report_author), itemData.author)
        mTag?.text = itemData.tag
        // A null tagColor falls back to black; the value must be in #RRGGBB form for the alpha
        // insert below to yield a parsable colour.
        val tagColor = itemData.tagColor ?: "#000000"
        mTag?.setTextColor(android.graphics.Color.parseColor(tagColor))
        // The tag view's background must be a GradientDrawable, otherwise this cast throws.
        val gradientDrawable = mTag?.background as GradientDrawable
        // Inserting after the '#' turns #RRGGBB into #AARRGGBB with alpha 0x26, e.g. #FF5500
        // becomes #26FF5500, so the badge fill is a faint version of the text colour.
        val color = StringBuffer(tagColor).insert(1, "26").toString()
        gradientDrawable.setColor(android.graphics.Color.parseColor(color))
        if (TextUtils.isEmpty(itemData.sourcepic)) {
            mSimpleDraweeView?.setVisible(false, true)
        } else {
            mSimpleDraweeView?.setVisible(true, true)
            mSimpleDraweeView?.setImageURI(itemData.sourcepic)
        }
        mReportId?.text = String.format(getString(R.string.report_id), itemData.checkInfoIdStr)
        mTime?.text = String.format(getString(R.string.report_time), itemData.createTime)
        // The button shows only for status 2 or 5; any other status, or null mData, hides it.
        if (mData?.status == 2 || mData?.status == 5) {
            mGetReportBtn?.setVisible(true, true)
        } else {
            mGetReportBtn?.setVisible(false, true)
        }
        if (TextUtils.isEmpty(itemData.repetition)) {
            mRepetition?.setVisible(false, true)
        } else {
            mRepetition?.setVisible(true, true)
            mRepetition?.text = itemData.repetition
        }
        val typeGradientDrawable = mType?.background as GradientDrawable
        val typeColor: String
        // Only the exact string "1" selects the real-check label and blue fill; any other value,
        // null included, gets the self-check label and green.
        if (itemData.type == "1") {
            mType?.text = getString(R.string.paper_real_check)
            typeColor = "#0091FF"
        } else {
            mType?.text = getString(R.string.paper_self_check)
            typeColor = "#0BC187"
        }
        typeGradientDrawable.setColor(android.graphics.Color.parseColor(typeColor))
    }
}
