/*
 * Shows the result of a finished payment: it reads the order, paper and cash-flag extras from the
 * launching intent, asks OrderViewModel to load the payment detail, and fills the pay-method,
 * amount and tip labels. The extra keys written by launch and launchForResult must match the ones
 * initData reads. The view model is resolved lazily through ViewModelLambda. Loading and toast
 * state arrive through uiState, and the finish button hands RESULT_OK back to a caller that used
 * launchForResult.
 */
package com.ralvovio.unipaper.ui.pay

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.base.BaseActivity2
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.model.OrderBean
import com.ralvovio.unipaper.model.SubmitPaperBean
import dialog.LoadingDialog
import kotlinx.android.synthetic.main.activity_pay_success.*
import kotlinx.coroutines.launch
import app.payment.OrderViewModel
import app.payment.loadPaymentDetail
import com.alibaba.android.arouter.launcher.ARouter
import com.ralvovio.unipaper.common.showToast

/**
 * This path must match the string built in launch and launchForResult.
 */
@Route(path = "/jump/paysuccess")
class PaySuccessActivity : BaseActivity2<OrderViewModel>() {

    /**
     * The Koin lookup waits until viewModel is first read, so it runs against a constructed
     * activity rather than during field initialization.
     */
    private val viewModelDelegate = lazy(ViewModelLambda(this))

    private val viewModel: OrderViewModel get() = viewModelDelegate.value

    companion object {
        /**
         * 标识打开本界面的是 - H5
         */
        const val INTENT_FROM_H5 = 4

        /**
         * 启动并携带数据
         * @param bean        稿件信息
         * @param payFrom     从哪个入口进入本界面，如H5，默认为1
         * @param isCash      是否使用金额支付，默认false
         */
        fun launch(
            bean: SubmitPaperBean?,
            payFrom: Int,
            isCash: Boolean
        ) {
            // No INTENT_PAY_KEY is put here, so initData gets a null order: it sends empty channel
            // and order id, and in cash mode the labels stay unknown.
            ARouter.getInstance().build("/jump/paysuccess")
                .withParcelable(
                    "INTENT_SUBMIT_KEY",
                    bean
                )
                .withInt(
                    "INTENT_PAY_FROM",
                    payFrom
                )
                .withBoolean("INTENT_CASH_PAID_KEY", isCash)
                .navigation()
        }

        /**
         * 启动该界面，以startActivityForResult()方式等待结果
         */
        fun launchForResult(
            context: Activity,
            requestCode: Int,
            submitBean: SubmitPaperBean?,
            orderBean: OrderBean?,
            payFrom: Int,
            isCash: Boolean
        ) {
            // Starting for a result lets the caller receive the RESULT_OK set by the finish
            // button.
            ARouter.getInstance().build("/jump/paysuccess")
                .withParcelable(
                    "INTENT_PAY_KEY",
                    orderBean
                )
                .withParcelable(
                    "INTENT_SUBMIT_KEY",
                    submitBean
                )
                .withInt(
                    "INTENT_PAY_FROM",
                    payFrom
                )
                .withBoolean("INTENT_CASH_PAID_KEY", isCash)
                .navigation(context, requestCode)
        }
    }

    override fun initData() {

        val orderBean = intent.getParcelableExtra<OrderBean>("INTENT_PAY_KEY")
        // viewModelScope ties the request to the view model's life, not the activity's.
        viewModel.viewModelScope.launch {
            // A null order still triggers the call, with empty strings in place of channel and
            // order id.
            viewModel.loadPaymentDetail(
                orderBean?.channel ?: "",
                orderBean?.payOrderid ?: ""
            )
        }

        // When absent, this defaults to false, so the bean branch is taken.
        val payForCash =
            intent.getBooleanExtra("INTENT_CASH_PAID_KEY", false)

        val submitBean =
            intent.getParcelableExtra<SubmitPaperBean>("INTENT_SUBMIT_KEY")
        // These placeholders stay on screen whenever the needed data is missing.
        var payWay = "未知"
        var payMoney = "未知"

        var payType = "unknown"
        if (payForCash) {

            // A missing order is only logged; the screen still shows, with placeholder labels.
            if (orderBean == null) {
                Log.e("PaySuccessActivity", "OrderBean is null")
            }

            orderBean?.let {
                // Only channel "1" gives the WeChat Pay label; any other value, for example "2" or
                // empty, gives Alipay.
                payWay =
                    if (it.channel == "1") "微信支付" else "支付宝支付"
                // The amount comes from the paper bean, not the order, so a missing paper bean
                // leaves it unknown even when the order is present.
                payMoney = submitBean?.orderPayInfo?.realPrice?.amountYuan ?: "未知"
                payType = if (it.channel == "1") {
                    "wechat"
                } else {
                    "alipay"
                }
            }

        } else {
            payWay = "金豆"
            // A bean count of 30 shows "支付金额：30"; a null orderPayInfo keeps the placeholder.
            submitBean?.orderPayInfo?.let { payMoney = it.beanCount.toString() }
            payType = "bean"
        }
        tv_pay_way.text = "支付方式：$payWay"
        tv_pay_money.text = "支付金额：$payMoney"

        val source = submitBean?.goodsInfo?.source ?: "pay_success"

        // Defaults to 1 when the extra is absent.
        val payFrom = intent.getIntExtra("INTENT_PAY_FROM", 1)

        // Only INTENT_FROM_H5 (4) selects the return-to-WeChat tip; 1, 2 and every other value
        // select the watch-later tip.
        tv_tips.text = getString(
            if (payFrom == INTENT_FROM_H5) {
                R.string.str_return_to_wechat
            } else R.string.str_watch_later

        )
        val placeResult = payFrom.toString()
        val eventResult = mutableMapOf<String, String>()
        eventResult["type"] = payType
        eventResult["source"] = source
        eventResult["from"] = placeResult

    }

    override fun observeViewModel() {

        viewModel.uiState.observe(this, Observer { state ->
            if (state.showLoading) {
                // A new dialog is built on each loading emission, and the field keeps the latest
                // one, which is the one the else branch dismisses.
                loadingDialog = LoadingDialog(this)
                loadingDialog?.showMessageRes(R.string.str_loading)
            } else {
                loadingDialog?.dismiss()
            }

            // isEmpty is true for both null and "", so a null message shows no toast.
            if (!TextUtils.isEmpty(state.showMsg)) {
                showToast(state.showMsg.orEmpty())
            }
        })

    }

    /**
     * Null until the first loading state, so a dismiss before then does nothing.
     */
    var loadingDialog: LoadingDialog? = null


    override fun getLayoutId() = R.layout.activity_pay_success

    override fun initView() {
        setupTitle(R.string.title_pay_success)
        // For launchForResult callers, this RESULT_OK is their success signal.
        tv_pay_finish.setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
