/*
 * Shows a payment page for the order carried in the launching intent, reports analytics events,
 * and lets the user pick one of two payment rows before asking the view model for payment data.
 * When orderData emits, it either sends a WeChat PayReq through a service looked up with ARouter
 * or runs AlipayTask on a new thread. Success comes back by two routes: a "PAY_ACTION" broadcast
 * with code 0, or handler message 1 with status "9000". Both open PaySuccessActivity with request
 * code 1000, and its return closes this page with RESULT_OK.
 */
package com.ralvovio.unipaper.ui.pay

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.Message
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope

import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.common.color
import com.ralvovio.unipaper.common.report
import com.ralvovio.unipaper.model.OrderBean
import com.ralvovio.unipaper.model.OrderPayInfo
import com.ralvovio.unipaper.model.SubmitPaperBean
import com.ralvovio.unipaper.service.tencent.ITencentService
import com.tencent.mm.opensdk.modelpay.PayReq

import app.base.BaseActivity2
import dialog.AlertDialog
import dialog.LoadingDialog
import app.payment.OrderViewModel
import app.payment.loadPaymentStatus
import com.alibaba.android.arouter.launcher.ARouter
import com.ralvovio.unipaper.common.showToast
import org.koin.androidx.viewmodel.ext.android.getViewModel
import util.setVisible

import kotlinx.android.synthetic.main.ac_pay.*
import kotlinx.coroutines.launch

class PayActivity constructor(): BaseActivity2<OrderViewModel>() {
    /**
     * Created in initData and unregistered in onDestroy; it gets payFrom and bean at creation and
     * order later, once orderData emits.
     */
    var receiver: PayResultReceiver? = null
    /**
     * Resolved through Koin's getViewModel on first access, then reused.
     */
    private val viewModel: OrderViewModel by lazy {
        this.getViewModel(OrderViewModel::class, null, null)
    }
    /**
     * Set only in initData; the pay click and handler message 2 read it, so they rely on initData
     * having run.
     */
    lateinit var submitBean: SubmitPaperBean
    /**
     * Modes 1 and 2 show price details and ask before closing; mode 3 hides ll_pay_info; a missing
     * extra defaults to 1.
     */
    private var payFrom = 0
    private var loadingDialog: LoadingDialog? = null
    /**
     * Analytics value, replaced by goodsInfo.source when that is non-null.
     */
    private var source = "pay_unknown"
    /**
     * Null until orderData emits; it is passed to PaySuccessActivity as is, null included.
     */
    var order: OrderBean? = null

    @SuppressLint("HandlerLeak")
    val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    // Message 1 must carry a map in obj; the unchecked cast fails at runtime for
                    // anything else.
                    val payResult = PayResult(msg.obj as Map<String?, String?>)
                    val resultInfo = payResult.result
                    val resultStatus = payResult.resultStatus
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Any status other than "9000" is ignored; on success the page opens 500
                        // ms later via message 2.
                        this.sendEmptyMessageDelayed(2,500)
                    }
                }
                2->{
                    // Request code 1000 matches onActivityResult, which closes this page when the
                    // success page returns.
                    PaySuccessActivity.launchForResult(this@PayActivity, 1000, submitBean, order, payFrom,true)
                }
            }
        }
    }

    override fun initData() {
        //从intent中取出支付信息
        payFrom = intent.getIntExtra("INTENT_PAY_FROM", 1)
        // The double-bang throws if the extra is absent; both launcher methods always put it.
        submitBean = intent.getParcelableExtra<SubmitPaperBean>("INTENT_PAY_KEY")!!
        val info = submitBean.goodsInfo
        info?.let {
            tv_goods_title.setText("${it.goodsName} (${it.priceDesc})")
            it.source?.let { value ->
                source = value
            }
        }
        tv_paper_name.setText(submitBean.title)
        val map = LinkedHashMap<String, String>()
        var f = "unknown"
        // Analytics label: 1 is "check", 2 is "reduce", 3 is "charge", anything else stays
        // "unknown".
        when(payFrom){
            1,2->{
                val info = submitBean.goodsInfo
                info?.let {
                    sdv_channel.setImageURI(it.pic)
                    // Colours the label from index 3 onward, so its first three characters keep
                    // their default colour.
                    tv_unit_price.text = highlight(getString(R.string.pay_unit_label, info.priceDesc.toString()),3)
                }
                tv_word_count.text = highlight(getString(R.string.word_count, submitBean.wordCount),3)
                val orderPayInfo = submitBean.orderPayInfo
                orderPayInfo?.let {
                    showPayInfo(orderPayInfo)
                }
                f = if(payFrom == 1) "check" else "reduce"
            }
            3->{
                // Mode 3 hides the unit price and word count block but still shows the amounts.
                ll_pay_info.setVisible(false)
                val orderPayInfo = submitBean.orderPayInfo
                orderPayInfo?.let {
                    showPayInfo(orderPayInfo)
                }
                f = "charge"
            }
        }
        map["from"] = f
        map["source"] = source
        report("pay_page_show", map)

        // order is not known yet here; the orderData observer fills it in later.
        receiver = PayResultReceiver(this)
            .also {
                it.payFrom = payFrom
                it.bean = submitBean
            }

        //注册广播接收器
        val filter = IntentFilter()
        filter.addAction("PAY_ACTION")
        // On API 26 and above the flag registers the receiver as not exported to other apps.
        if (Build.VERSION.SDK_INT >= 26) registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED) else registerReceiver(receiver, filter)
    }

    override fun observeViewModel() {
        viewModel.uiState.observe(this, Observer {
            // Each loading state builds a new dialog and the field keeps only the latest one,
            // which the next non-loading state dismisses.
            if (it.showLoading) {
                loadingDialog = LoadingDialog(this).also {
                    it.showMessageRes(R.string.dialog_loading_string)
                }
            } else {
                loadingDialog?.dismiss()
            }
            // Only non-empty messages reach the toast.
            if (!TextUtils.isEmpty(it.showMsg)) {
                it.showMsg?.let {
                    showToast(it)
                }
            }
        })

        viewModel.orderData.observe(this, Observer {
            this.order = it
            // Keeps the receiver's copy current so a broadcast success passes this order on.
            receiver?.order = it
            // "1" and "2" match the channel values sent by the pay button in initView.
            if ("1" == it.channel) {
                val req = PayReq()
                req.appId = it.appid //微信开放平台审核通过的应用APPID
                req.partnerId = it.parterId //商户号
                req.prepayId = it.prePayId //预支付交易会话ID
                req.packageValue = it.wxPackage
                req.nonceStr = it.nonceStr //随机字符串
                req.timeStamp = it.timeStamp //时间戳
                req.sign = it.paySign //签名

                // If the service or its wxApi is null, no request is sent and nothing is shown to
                // the user.
                val api = ARouter.getInstance().navigation(ITencentService::class.java)?.wxApi
                api?.sendReq(req)
            } else if ("2" == it.channel) {
                Thread(AlipayTask(this, it)).start()
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.ac_pay
    }

    override fun initView() {
        setupTitle(R.string.pay_title)
        // WeChat starts selected, so tapping pay without choosing uses channel "1".
        rl_weixin_pay.isSelected = true
        rl_weixin_pay.setOnClickListener {
            rl_zhifubao_pay.isSelected = false
            rl_weixin_pay.isSelected = true
        }
        // Clears the selected state of the Alipay row and its children.
        rl_zhifubao_pay.dispatchSetSelected(false)
        rl_zhifubao_pay.setOnClickListener {
            rl_zhifubao_pay.isSelected = true
            rl_weixin_pay.isSelected = false
        }

        // The two row listeners keep exactly one row selected, and that row decides the channel
        // and the reported type.
        tv_pay.setOnClickListener {
            val channel: String
            val s : String
            if (rl_weixin_pay.isSelected) {
                channel = "1"
                s="wechat"
            } else {
                channel = "2"
                s="alipay"
            }
            // The result arrives through the uiState and orderData observers, not through this
            // call.
            viewModel.viewModelScope.launch { viewModel.loadPaymentStatus(channel, submitBean.orderId) }
            val map = LinkedHashMap<String, String>()
            map["type"] = s
            map["source"] = source
            report("pay_page_submiit_click", map)

        }
    }

    /**
     * 从 start 位置起设置前景色
     */
    private fun highlight(text: String, start: Int): SpannableString {
        // Example: "abcdef" with start 3 colours "def"; start must not exceed the text length, or
        // setSpan throws.
        val s = SpannableString(text)
        s.setSpan(ForegroundColorSpan(R.color.color_333333.color()), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return s
    }

    private fun showPayInfo(info: OrderPayInfo) {
        // A bean count of zero or below hides the deduction line.
        if (info.beanCount > 0) {
            tv_deduct_bean.visibility = View.VISIBLE
            tv_deduct_bean.text = getString(R.string.deduct_beans_tip,info.beanCount)
        } else {
            tv_deduct_bean.visibility = View.GONE
        }
        // A null originPrice or realPrice is shown as the text "null", because toString is called
        // on the null value.
        tv_total_price.text = highlight(getString(R.string.amount_to_be_paid,info.originPrice?.amountYuan.toString()),3)
        tv_real_price.text = getString(R.string.amount_of_payment,info.realPrice?.amountYuan.toString())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 1000 is handled, and any result code, cancel included, leads to RESULT_OK
        // and finish.
        when (requestCode) {
            1000 -> {
                //从支付成功页返回后结束
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    override fun onBackPressed() {
        val map = LinkedHashMap<String, String>()
        // Uses the same labels as initData for the close-alert analytics.
        val f = when(payFrom){
            1->"check"
            2->"reduce"
            3->"charge"
            else->"unknown"
        }
        map["from"] = f
        // Only modes 1 and 2 ask for confirmation; the cancel button reports and then finishes,
        // while the OK button only reports, so the page stays open.
        if (payFrom == 1 || payFrom == 2) {
            AlertDialog.Builder(this)
                .setTitleRes(R.string.close_alert_title)
                .setMessageRes(R.string.close_alert_message)
                .setPositiveButtonRes(R.string.close_alert_ok, PayActivity.CloseAlertOkListener(map))
                .setNegativeButtonRes(R.string.close_alert_cancel, DialogInterface.OnClickListener { dialog, which ->
                    map.put("type","cancel")
                    report("page_pay_close_alert_click", map)
                    dialog.dismiss()
                    finish()
                })
                .show()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Assumes initData registered the receiver; unregistering a receiver that was never
        // registered throws.
        this.unregisterReceiver(receiver)
        super.onDestroy()
    }

    /**
     * Adds type "ok" to the map it shares with the dialog, reports, and dismisses the dialog
     * without finishing the activity.
     */
    class CloseAlertOkListener(private val map: LinkedHashMap<String, String>) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            map.put("type","ok")
            report("page_pay_close_alert_click", map)
        }
    }

    class PayResultReceiver(private val activity: Activity) : BroadcastReceiver() {

        var bean: SubmitPaperBean? = null
        var order: OrderBean? = null
        var payFrom: Int? = null

        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent gives null and a missing extra gives -5; only code 0 is acted on.
            val resCode: Int? = intent?.getIntExtra("PAY_CODE", -5)
            when (resCode) {
                0 -> {
                    PaySuccessActivity.launchForResult(activity, 1000, this.bean, this.order, this.payFrom
                            ?: 1,true)
                }
            }
        }
    }

    companion object Launcher {
        fun start2(context: Activity, bean: SubmitPaperBean, payFrom: Int) {
            val intent = Intent(context, PayActivity::class.java)
            intent.putExtra("INTENT_PAY_KEY", bean)
            intent.putExtra("INTENT_PAY_FROM", payFrom)
            // Request code 1000 lets the caller recognise RESULT_OK, which this page sets after
            // the success page returns.
            context.startActivityForResult(intent, 1000)
        }

        /** As [start2], with the result going to [fragment]. */
        fun startForResult(fragment: Fragment, bean: SubmitPaperBean, payFrom: Int) {
            val intent = Intent(fragment.requireContext(), PayActivity::class.java)
            intent.putExtra("INTENT_PAY_KEY", bean)
            intent.putExtra("INTENT_PAY_FROM", payFrom)
            fragment.startActivityForResult(intent, 1000)
        }

    }
}
