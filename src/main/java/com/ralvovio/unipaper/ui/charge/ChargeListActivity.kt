/*
 * Screen that lists recharge packages in a three-column grid, with a header showing the user's
 * avatar, name and bean count. initData wires LoadStateManager to the refresh, empty and error
 * views, so a pull-to-refresh reloads both the person info and the package list. initView builds
 * the adapter over mViewModel.items, and observeViewModel reacts to list state, person info and
 * submit results. Tapping a package goes through ChargeListItemClickHandler to
 * mViewModel.loadAmount, and each submitResult emission opens PayActivity.
 */
package com.ralvovio.unipaper.ui.charge

import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.model.PersonInfo
import com.ralvovio.unipaper.model.SubmitPaperBean
import com.ralvovio.unipaper.ui.pay.PayActivity
import com.ralvovio.unipaper.view.MyDraweeView
import com.ralvovio.unipaper.view.sugaradapter.SugarAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.account.PersonViewModel
import app.base.BaseActivity2
import app.base.LoadStateManager
import org.koin.androidx.viewmodel.ext.android.getViewModel
import com.facebook.drawee.generic.RoundingParams
import util.setVisible
import app.viewmodel.ChargeViewModel

@Route(path = "/jump/recharge")
class ChargeListActivity : BaseActivity2<ChargeViewModel>() {

    /**
     * ChargeListItemClickHandler reads this property, so it cannot be private; being lazy, the
     * Koin lookup happens on first access.
     */
    val mViewModel: ChargeViewModel by lazy {
        getViewModel(ChargeViewModel::class)
    }

    private val mAccountViewModel: PersonViewModel by lazy {
        getViewModel(PersonViewModel::class)
    }
    /**
     * False until the first onResume, so later resumes can refresh the account without repeating
     * that on the first one.
     */
    private var resumed: Boolean = false
    private var adapter: SugarAdapter? = null

    override fun getLayoutId(): Int = R.layout.act_charge_list

    override fun initData() {
        val manager = LoadStateManager()
        manager.setRefreshLayout(findViewById(R.id.refresh_layout))
        manager.setEmptyView(findViewById(R.id.empty_layout))
        manager.setErrorView(findViewById(R.id.error_layout))
        manager.setRecyclerView(findViewById(R.id.rv_list_order))
        manager.bindStatus(this, mViewModel.loadState)
        // A pull-to-refresh reloads the header's person info and the package list together; the
        // personInfo observer ends the refresh animation.
        manager.setOnRefreshListener(object : LoadStateManager.OnRefreshListener {
            override fun onRefresh() {
                mAccountViewModel.loadPerson()
                mViewModel.refreshList()
            }
        })
        manager.mount()
    }

    override fun initView() {
        setupTitle(R.string.title_charge_list)
        findViewById<TextView>(R.id.toolbar_title_right).setText(R.string.title_charge_right)
        findViewById<TextView>(R.id.toolbar_title_right).setOnClickListener(
            ChargeListHistoryClickListener
        )
        // The transparent drawable makes the two dividers below pure spacing:
        // DividerItemDecoration offsets items by the drawable's intrinsic size but draws nothing
        // visible.
        val drawable = ContextCompat.getDrawable(this, R.drawable.app_transparent)
        val manager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.rv_list_order).layoutManager = manager
        // One VERTICAL and one HORIZONTAL decoration give gaps both between rows and between the
        // three columns.
        var itemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        itemDecoration.setDrawable(drawable!!)
        findViewById<RecyclerView>(R.id.rv_list_order)
            .addItemDecoration(itemDecoration)
        itemDecoration = DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL)
        itemDecoration.setDrawable(drawable)
        findViewById<RecyclerView>(R.id.rv_list_order)
            .addItemDecoration(itemDecoration)
        // The adapter is built over mViewModel.items, and the uiState observer below calls
        // notifyDataSetChanged when the list loads.
        val builder = SugarAdapter.SugarAdapterBuilder(mViewModel.items)
        // The callback gives ChargeListHolder instances a ChargeListItemClickHandler; other holder
        // types get no delegate.
        builder.add(
            ChargeListHolder::class.java
        ) { holder ->
            if (holder is ChargeListHolder) {
                holder.setDelegate(
                    ChargeListItemClickHandler(
                        this@ChargeListActivity
                    )
                )
            }
        }
        adapter = builder.build()
        findViewById<RecyclerView>(R.id.rv_list_order).adapter = adapter
    }

    override fun observeViewModel() {
        mViewModel.uiState.observe(this, Observer { state: ChargeViewModel.UiModel? ->
            findViewById<LinearLayout>(R.id.ll_list).setVisible(true)
            // Only a successful list result refreshes the adapter, while the list container is
            // shown and load-more is disabled on every state.
            if (state!!.isListSuccess == true) {
                adapter?.notifyDataSetChanged()
            }
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(
                false
            )
        })
        mAccountViewModel.personInfo.observe(this, Observer { personInfo: PersonInfo ->
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
            findViewById<RelativeLayout>(R.id.rl_charge_top).setVisible(
                true
            )
            if (personInfo.userInfo != null) {
                val params = RoundingParams()
                // Circular rounding is applied only when an avatar URL exists, so an empty avatar
                // is shown without the circle.
                params.roundAsCircle = !TextUtils.isEmpty(
                    personInfo.userInfo.avatar
                )
                val hierarchy = findViewById<MyDraweeView>(R.id.sdv_avatar).hierarchy
                hierarchy.setRoundingParams(params)
                findViewById<MyDraweeView>(R.id.sdv_avatar).setImageURI(
                    personInfo.userInfo.avatar
                )
                // Shows the name if it is non-empty; for example, a null or empty name shows
                // phoneNum instead.
                findViewById<TextView>(R.id.tv_user_name).text =
                    if (personInfo.userInfo.name != null && personInfo.userInfo.name.isNotEmpty()) {
                        personInfo.userInfo.name
                    } else {
                        personInfo.userInfo.phoneNum
                    }
            }
            // The bean count is updated only when account info is present; otherwise the previous
            // text stays.
            personInfo.userAccountInfo?.let {
                findViewById<TextView>(R.id.tv_bean_count).text = it.count.toString()
            }
        })
        mViewModel.submitResult.observe(this, Observer { resultBean: SubmitPaperBean? ->
            PayActivity.start2(this, resultBean!!, 3)
        })
    }


    override fun onResume() {
        super.onResume()
        // The first resume only sets the flag, and every later resume, such as returning from
        // another screen, reloads person info so the bean count stays current.
        if (resumed) {
            mAccountViewModel.loadPerson()
        } else {
            resumed = true
        }
    }
}
