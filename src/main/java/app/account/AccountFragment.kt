/*
 * Shows the user's account page: avatar, name, bean and coupon counts and a list, all filled from
 * mViewModel. Pull-to-refresh, initViews, resume, un-hiding and login-status or user-info events
 * each call loadPerson. The personInfo observer fills the views, and the loadState observer stops
 * the refresh spinner and shows or hides the error layout. Click handling for recharge, avatar,
 * name and retry lives in separate listener objects that initData and the error branch attach.
 * Every view is looked up by id through requireView on each use, so these callbacks must only run
 * while the fragment's view exists.
 */
package app.account

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseViewModelFragment
import config.AppConfig
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.common.string
import com.ralvovio.unipaper.model.PersonInfo
import com.ralvovio.unipaper.service.login.ILoginService
import com.ralvovio.unipaper.ui.account.AccountDataHolder
import com.ralvovio.unipaper.view.MyDraweeView
import com.ralvovio.unipaper.view.sugaradapter.SugarAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.facebook.drawee.generic.RoundingParams
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import session.UserSession
import state.LoadState2
import org.koin.androidx.viewmodel.ext.android.getViewModel

class AccountFragment : BaseViewModelFragment<PersonViewModel>() {

    /**
     * Koin creates this lazily on first access; RetryClickListener reads the same instance through
     * its owner.
     */
    val mViewModel: PersonViewModel by lazy { getViewModel(PersonViewModel::class) }
    /**
     * This is read once, when the fragment is built. When it is null, the login check defaults to
     * logged in and no login or user-info events are observed.
     */
    val loginService: ILoginService? = UserSession.loginService


    override fun getLayoutId() = R.layout.fragment_account

    /**
     * This only attaches listeners. Data reaches the views through the observers set up in
     * onViewReady.
     */
    override fun initData() {
        (requireView().findViewById(R.id.toolbar_title) as TextView).text = R.string.my_ppaper.string()

        (requireView().findViewById(R.id.ll_charge_bean) as LinearLayout).setOnClickListener(RechargeClickListener)
        (requireView().findViewById(R.id.refresh_layout) as SmartRefreshLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // The spinner is not stopped here. The personInfo and loadState observers call
                // finishRefresh.
                mViewModel.loadPerson()
            }
        })

        (requireView().findViewById(R.id.sdv_avatar) as MyDraweeView).setOnClickListener(AvatarClickListener)
        (requireView().findViewById(R.id.tv_user_name) as TextView).setOnClickListener(UserNameClickListener)
    }

    override fun onViewReady() {
        // Each emission repaints the header and rebuilds the list. finishRefresh runs first, so
        // the spinner stops even when the user is logged out.
        mViewModel.personInfo.observe(this, Observer<PersonInfo> { data ->
            (requireView().findViewById(R.id.refresh_layout) as SmartRefreshLayout).finishRefresh()
            // Without a login service the user is treated as logged in
            val login = loginService?.isLoggedIn() ?: true
            if (!login) {
                // When logged out, the avatar is cleared to an empty URI with square corners, and
                // the name label becomes a login prompt.
                val options = RoundingParams().apply { roundAsCircle = false }
                (requireView().findViewById(R.id.sdv_avatar) as MyDraweeView).hierarchy.roundingParams = options
                (requireView().findViewById(R.id.sdv_avatar) as MyDraweeView).setImageURI("")
                (requireView().findViewById(R.id.tv_user_name) as TextView).text = getString(R.string.click_to_login)
            } else {
                // If userInfo is null, the previous avatar and name stay on screen.
                data.userInfo?.run {
                    // The avatar is rounded into a circle only when an avatar string exists. For
                    // example, an avatar of "" leaves it square. Below, a null or empty name falls
                    // back to phoneNum.
                    val options = RoundingParams().apply { roundAsCircle = !TextUtils.isEmpty(this@run.avatar) }
                    (requireView().findViewById(R.id.sdv_avatar) as MyDraweeView).hierarchy.roundingParams = options
                    (requireView().findViewById(R.id.sdv_avatar) as MyDraweeView).setImageURI(avatar)
                    (requireView().findViewById(R.id.tv_user_name) as TextView).text= if (name.isNullOrEmpty()) phoneNum else name
                }
                // If userAccountInfo is null, the bean and coupon counts keep their previous text.
                data.userAccountInfo?.run {
                    (requireView().findViewById(R.id.tv_bean_count) as TextView).text = count.toString()
                    (requireView().findViewById(R.id.tv_coupon_count) as TextView).text = coupon.toString()
                }

            }

            // This runs whether or not the user is logged in. A non-null listData replaces the
            // RecyclerView's layout manager and adapter with new ones on every emission.
            data.listData?.run {
                requireView().let {
                    val layoutManager = LinearLayoutManager(activity)
                    // Here "this" is listData, the receiver of the run block, so the adapter is
                    // built over that list.
                    val builder = SugarAdapter.SugarAdapterBuilder(this)
                    val adapter = builder.add(
                        AccountDataHolder::class.java,
                        AppConfig.instance
                    ).build()
                    (requireView().findViewById(R.id.rv_list_date) as RecyclerView).layoutManager = layoutManager
                    (requireView().findViewById(R.id.rv_list_date) as RecyclerView).adapter = adapter
                    adapter.notifyDataSetChanged()
                }
            }
        })
        // Only COMPLETE and ERROR are handled; any other state leaves the refresh indicator and
        // error layout unchanged.
        mViewModel.loadState.observe(this, Observer<LoadState2> {
            when (it) {
                LoadState2.COMPLETE -> {
                    (requireView().findViewById(R.id.refresh_layout) as SmartRefreshLayout).finishRefresh()
                    (requireView().findViewById(R.id.error_layout) as LinearLayout).visibility = View.GONE
                }
                // Each ERROR attaches a new RetryClickListener. Clicking it hides the error layout
                // and calls loadPerson again.
                LoadState2.ERROR -> {
                    (requireView().findViewById(R.id.refresh_layout) as SmartRefreshLayout).finishRefresh()
                    (requireView().findViewById(R.id.error_layout) as LinearLayout).visibility = View.VISIBLE
                    (requireView().findViewById(R.id.error_layout) as LinearLayout).setOnClickListener(RetryClickListener(this))
                }
                else -> {}
            }

        })
    }

    override fun initViews() {
        // This starts the first load. The observers below reload on a successful login status, and
        // on every user-info emission whatever its content.
        mViewModel.loadPerson()
        loginService?.getLoginStatusResult()?.observe(this, Observer { o ->
            if (o?.success == true) {
                mViewModel.loadPerson()
            }
        })
        loginService?.getUserInfoResult()?.observe(this, Observer { o ->
            mViewModel.loadPerson()
        })
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Reloads whenever the fragment becomes visible again after being hidden.
        if (!hidden)
            mViewModel.loadPerson()
    }

    override fun onResume() {
        super.onResume()
        mViewModel.loadPerson()
    }
}
