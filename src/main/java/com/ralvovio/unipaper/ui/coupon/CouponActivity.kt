/*
 * Lets the user type a coupon code and redeem it. The button passes the whitespace-stripped code
 * to an ExchangeCouponBlock run by the view model. The view model's load state then drives a
 * loading dialog, and on success the screen returns RESULT_OK to its caller and closes. Messages
 * from the view model appear as toasts through CouponToastObserver. mLoadingDialog is lateinit and
 * set at the end of initView, so initView must run before any load state reaches the observer.
 */
package com.ralvovio.unipaper.ui.coupon

import android.app.Activity
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import androidx.lifecycle.Observer
import app.base.BaseActivity2
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralvovio.unipaper.R
import app.coupon.CouponViewModel
import app.coupon.ExchangeCouponBlock
import dialog.LoadingDialog
import kotlinx.android.synthetic.main.activity_coupon.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import state.LoadState2

@Route(path = "/jump/redeem")
class CouponActivity : BaseActivity2<CouponViewModel>() {

    private val mViewModel: CouponViewModel by viewModel()
    private lateinit var mLoadingDialog: LoadingDialog

    override fun observeViewModel() {
        mViewModel.loadState.observe(this, Observer {
            when (it) {
                LoadState2.RUNNING -> mLoadingDialog.show()
                LoadState2.SUCCEED -> {
                    mLoadingDialog.dismiss()
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                else -> mLoadingDialog.dismiss()
            }
        })
        mViewModel.message.observe(this, CouponToastObserver)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_coupon
    }

    override fun initView() {
        setupTitle(R.string.nav_redeem)
        et_coupon.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The button is disabled while the field is empty; a code made only of spaces
                // still enables it, and the click handler strips those spaces.
                btn_exchange.isEnabled = !TextUtils.isEmpty(s)
            }
        })

        btn_exchange.setOnClickListener {
            val code = et_coupon.text.toString()
                    .replace(Regex("\\s*|\t|\r|\n"), "")
            mViewModel.launchSafely(ExchangeCouponBlock(mViewModel, code))
        }
        mLoadingDialog = LoadingDialog(this)
        mLoadingDialog.setMessageRes(R.string.app_process)
    }

    override fun onPostCreateView() {
    }
}
