/*
 * Binds one check item to a row. The title, author and time go into formatted strings, and the
 * status code picks a label. A report button, shown for only one status, opens the item's jump
 * target through JumpRouter. The click listener is attached once per holder in init and reads the
 * bound item at the moment of the tap.
 */
package com.ralvovio.unipaper.ui.checklist

import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.model.CheckBean
import com.ralvovio.unipaper.view.sugaradapter.SugarHolder
import router.JumpRouter
import util.setVisible

@Keep
class CheckListHolder(view: View) : SugarHolder<CheckBean>(view) {
    private val mTitle = itemView?.findViewById<TextView>(R.id.title_number_tv)
    private val mType = itemView?.findViewById<TextView>(R.id.qiandao_status)
    private val mId = itemView?.findViewById<TextView>(R.id.jobeerid_tv)
    private val mTime = itemView?.findViewById<TextView>(R.id.qiandao_creat_time)
    private val mBtn = itemView.findViewById<TextView>(R.id.job_submit_btn)

    override fun onBindData(itemData: CheckBean, payloads: MutableList<Any>) {
        mTitle?.apply {
            text = String.format(getString(R.string.order_title), itemData.title)
        }
        // Codes "0" to "3" each set a label. Any other value, including null, leaves the text from
        // whichever item this recycled row showed before.
        when(itemData.status) {
            "0" -> mType?.text = getString(R.string.label_status_1)
            "1" -> mType?.text = getString(R.string.label_status_unstart)
            "2" -> mType?.text = getString(R.string.label_status_unsubmitted)
            "3" -> mType?.text = getString(R.string.label_status_done)
        }
        // the report button is only shown for status "2"
        if (itemData.status == "2") {
            mBtn?.setVisible(true, true)
        } else {
            mBtn?.setVisible(false, true)
        }
        mId?.apply {
            text = String.format(getString(R.string.order_author), itemData.author)
        }
        mTime?.apply {
            text = String.format(getString(R.string.order_time), itemData.createTime)
        }
        mBtn?.apply {
            text = String.format(getString(R.string.view_report))
        }
    }

    companion object {
        @JvmField
        var MAPPER: SugarHolder.LayoutProvider = CheckListHolderMapper
    }

    /**
     * Runs after the property initializers above it, so mBtn has already been looked up. If mData
     * or its jump is null, a tap does nothing.
     */
    init {
        mBtn?.setOnClickListener {
            mData?.jump?.let { JumpRouter.navigate(it) }
        }
    }
}
