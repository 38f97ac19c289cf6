/*
 * Shows a reduce report as a five-row list and lets the user go on to pay for it. The report comes
 * from the ReduceBean extra or, when that is absent, is fetched by orderId. Either way it lands in
 * reduceData, whose observer rebuilds the rows, turns off pull-to-refresh and shows the start
 * button. LoadStateManager drives the refresh, empty and error views from viewModel.status. A
 * RESULT_OK for request code 1000 is passed on to this screen's caller and closes it. A back press
 * asks for confirmation first.
 */
package com.ralvovio.unipaper.ui.reduce

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity2
import app.base.LoadStateManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.model.ReduceBean
import com.ralvovio.unipaper.model.ReduceListBean
import com.ralvovio.unipaper.view.sugaradapter.SugarAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import dialog.AlertDialog as MessageDialog
import kotlinx.android.synthetic.main.activity_reduce.*
import app.reduce.ReduceViewModel
import state.LoadState
import util.setVisible

/**
 * 降重测试报告
 */
@Route(path = "/jump/smart")
class ReduceActivity : BaseActivity2<ReduceViewModel>() {

    /**
     * The Koin lookup waits until viewModel is first read.
     */
    private val viewModelDelegate = lazy(ReduceViewModelLambda(this))

    companion object {
        fun launch(
            context: Activity,
            reduceBean: ReduceBean
        ) {
            val intent = Intent(context, ReduceActivity::class.java)
            intent.putExtra("EXTRA_REDUCE_BEAN", reduceBean)
            // The caller's onActivityResult receives the result under code 1000.
            context.startActivityForResult(intent, 1000)
        }
    }

    /**
     * The adapter holds this same list, so the observer mutates it in place and notifies rather
     * than replacing it.
     */
    private val dataList = ArrayList<ReduceListBean>()
    /**
     * Must be assigned in initView before the reduceData observer first fires.
     */
    private lateinit var mAdapter: SugarAdapter

    override fun initData() {

        // All views are set before mount, and bindStatus lets each status change switch between
        // them.
        val loadStateManager = LoadStateManager().apply {
            setRefreshLayout(findViewById<SmartRefreshLayout>(R.id.refresh_layout))
            setEmptyView(findViewById<LinearLayout>(R.id.empty_layout))
            setErrorView(findViewById<LinearLayout>(R.id.error_layout))
            setRecyclerView(findViewById<RecyclerView>(R.id.rv_list_order))
            bindStatus(this@ReduceActivity,viewModel.status)
            mount()
        }

        val reduceBean = intent.getParcelableExtra<ReduceBean>("EXTRA_REDUCE_BEAN")
        if (reduceBean == null) {
            // With no bean, the report is fetched by orderId, and an empty id is still sent when
            // that extra is missing.
            viewModel.getReduceData(intent.getStringExtra("orderId") ?: "")
        } else {
            // LiveData delivers this value to the observer once the activity is active.
            viewModel.reduceData.value = reduceBean
            // No fetch runs on this path, so loading is marked done directly.
            viewModel.status.value = LoadState.COMPLETE
        }
    }

    override fun initView() {
        setupTitle(R.string.str_reduce_txt)
        rv_list_order.layoutManager = LinearLayoutManager(this)
        // One holder type, so every row is bound by ReduceListHolder.
        mAdapter = SugarAdapter.SugarAdapterBuilder(dataList)
            .add(ReduceListHolder::class.java, null)
            .build()
        rv_list_order.adapter = mAdapter
        tv_tip_title.text = getString(R.string.str_tips)
        tv_tip_desc.text = getString(R.string.str_reduce_tips)
    }

    override fun observeViewModel() {

        // Each emission replaces the rows with the five of the new report.
        viewModel.reduceData.observe(this, Observer { resultBean ->
            dataList.clear()
            dataList.add(ReduceListBean("报告", resultBean.paperId))
            dataList.add(ReduceListBean("题目", resultBean.title))
            dataList.add(ReduceListBean("作者", resultBean.author))
            dataList.add(ReduceListBean("字数", resultBean.wordCount))
            // The true flag makes ReduceListHolder show the price in orange.
            dataList.add(ReduceListBean("价格", resultBean.price, true))
            mAdapter.notifyDataSetChanged()

            // Refresh is disabled once a report is shown.
            refresh_layout.setEnableRefresh(false)

            tv_start_reduce.setVisible(true)
            // A new listener is set on each emission, so the click always uses the latest report.
            tv_start_reduce.setOnClickListener(ReduceConfirmClickListener(this,resultBean))

            layout_reduce_tip.visibility = View.VISIBLE
        })
    }


    override fun getLayoutId() = R.layout.activity_reduce

    val viewModel: ReduceViewModel get() = viewModelDelegate.value

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both checks are needed: a cancelled or other result leaves this screen open.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onBackPressed() {
        // Back does not leave at once: the cancel-labelled button performs the real back, while
        // go-on keeps the user here.
        MessageDialog.Builder(this)
            .setTitleRes(R.string.tips_title)
            .setMessageRes(R.string.exit_reduce_tip)
            .setNegativeButtonRes(
                R.string.cancel,
                DialogInterface.OnClickListener { _, _ ->
                    super.onBackPressed()
                })
            .setPositiveButtonRes(R.string.go_on, NoOpClickListener)
            .show()
    }

}
