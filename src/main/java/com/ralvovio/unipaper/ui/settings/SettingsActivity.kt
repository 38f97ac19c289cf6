/*
 * Builds the settings screen: initData wires each entry to its action, shows logout and
 * delete-account only to a logged-in user, prints the version and turns the agreement text into
 * two tappable spans. The update check runs in the view model. observeViewModel maps the view
 * model's loadState, dataState and message onto one shared LoadingDialog and onto toasts, and it
 * calls logoutAndFinish when dataState reaches COMPLETE. mLoadingDialog is lateinit, so those
 * observers rely on initData having assigned it before any state arrives.
 */
package com.ralvovio.unipaper.ui.settings

import app.agreement.PrivacyProtocolDialogSpan
import app.agreement.UseProtocolDialogSpan
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import app.base.BaseActivity2
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.common.string
import com.ralvovio.unipaper.common.color
import com.ralvovio.unipaper.common.showUpdateDialog
import com.ralvovio.unipaper.model.UpdateInfoBean
import com.tencent.smtt.sdk.CookieManager
import app.device.DeviceHeaders
import dialog.AlertDialog
import dialog.LoadingDialog
import app.login.LoginResult
import com.ralvovio.unipaper.common.showToast
import com.alibaba.android.arouter.launcher.ARouter
import session.UserSession
import com.ralvovio.unipaper.ui.reduce.NoOpClickListener as CancelClickListener
import settings.ClearCacheTask
import com.ralvovio.unipaper.ui.reduce.NoOpClickListener as CloseClickListener
import settings.DeleteAccountListener
import settings.LogoutConfirmListener
import app.update.UpdateViewModel
import app.update.UpdateCheckLambda
import state.LoadState2
import util.setVisible
import org.koin.androidx.viewmodel.ext.android.getViewModel

@Route(path = "/jump/setting")
class SettingsActivity : BaseActivity2<UpdateViewModel>() {

    override fun getLayoutId(): Int = R.layout.settings_activity

    override fun initView() {}

    /**
     * Obtained lazily through Koin on first use, either from the click handler or from
     * observeViewModel.
     */
    private val mViewModel: UpdateViewModel by lazy { getViewModel(UpdateViewModel::class) }

    private lateinit var mLoadingDialog: LoadingDialog

    override fun initData() {
        //页面内容
        //中央文字标题
        setupTitle(R.string.settings)
        mLoadingDialog = LoadingDialog(this)

        //意见反馈
        findViewById<TextView>(R.id.tv_feedback).setOnClickListener(View.OnClickListener {
            // Feedback requires a login; a guest is routed to the login screen instead.
            if (UserSession.loginService.isLoggedIn()) ARouter.getInstance().build("/jump/feedback").navigation()
            else ARouter.getInstance().build("/jump/login").navigation()
        })

        //清除缓存
        findViewById<TextView>(R.id.tv_clear_cache).setOnClickListener(View.OnClickListener {
            // Each tap schedules ClearCacheTask one second later on the view's handler, so
            // repeated taps queue repeated runs.
            findViewById<TextView>(R.id.tv_clear_cache).postDelayed(ClearCacheTask, 1_000)
        })

        //检查更新
        findViewById<TextView>(R.id.tv_check_for_updates).setOnClickListener(View.OnClickListener {
            // Each check gets a new dialog with the checking message.
            mLoadingDialog = LoadingDialog(this)
            mLoadingDialog.setMessageRes(R.string.checking_for_updates)
            // The check runs inside launchSafely; the dialog appears only when loadState or
            // dataState later reports LOADING.
            mViewModel.launchSafely { UpdateCheckLambda(mViewModel).execute() }
        })

        //退出登录
        findViewById<TextView>(R.id.tv_logout).setOnClickListener(View.OnClickListener {
            val builder = AlertDialog.Builder(this)
            builder.setTitleRes(R.string.logout)
            builder.setMessageRes(R.string.sure_to_logout)
            builder.setPositiveButtonRes(R.string.ok, LogoutConfirmListener(this))
            // CancelClickListener and CloseClickListener are both aliases of the same
            // NoOpClickListener, so neither negative button runs any action of its own.
            builder.setNegativeButtonRes(R.string.cancel, CancelClickListener)
            builder.show()
        })

        //删除账号
        findViewById<TextView>(R.id.tv_delete_account).setOnClickListener(View.OnClickListener {
            val builder = AlertDialog.Builder(this)
            builder.setTitleRes(R.string.delete_account_title)
            builder.setMessageRes(R.string.delete_acount_summary)
            builder.setPositiveButtonRes(R.string.delete, DeleteAccountListener(this))
            builder.setNegativeButtonRes(R.string.cancel, CloseClickListener)
            builder.show()
        })

        //是否显示退出登录按钮 登陆后才显示(退出登录,账号删除)
        findViewById<TextView>(R.id.tv_delete_account).setVisible(UserSession.loginService.isLoggedIn())
        findViewById<TextView>(R.id.tv_logout).setVisible(UserSession.loginService.isLoggedIn())
        // Every user-info result (a logout) sets the logout entry from the login state. The
        // delete-account entry keeps the visibility set above.
        UserSession.loginService.getUserInfoResult().observe(this, Observer<LoginResult> {
            findViewById<TextView>(R.id.tv_logout).setVisible(UserSession.loginService.isLoggedIn())
        })

        //版本信息
        val versionTextView = findViewById<TextView>(R.id.tv_version)
        versionTextView.setText(getString(R.string.version_name, "1.2.4"))

        //用户协议
        val userProtocolTextView = findViewById<TextView>(R.id.tv_user_protocol)
        val userProtocolText = R.string.agree_protocol_text.string()
        val userProtocolSpannable = SpannableString(userProtocolText)
        val userProtocolColorSpan = ForegroundColorSpan(R.color.blue_500.color())
        // The use-protocol span covers the first 5 characters while the colour covers 4, and the
        // privacy span covers the last 4. The string needs at least 5 characters or setSpan
        // throws; for a 20-character text the ranges are 0–4, 0–5, 16–20 and 16–20.
        userProtocolSpannable.setSpan(userProtocolColorSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        userProtocolSpannable.setSpan(UseProtocolDialogSpan(), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // A second ForegroundColorSpan: setSpan on the already attached one would only move it,
        // and the first 4 characters would lose their color.
        userProtocolSpannable.setSpan(ForegroundColorSpan(R.color.blue_500.color()), userProtocolText.length - 4, userProtocolText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        userProtocolSpannable.setSpan(PrivacyProtocolDialogSpan(), userProtocolText.length - 4, userProtocolText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // A transparent highlight keeps the tapped span from being painted with the selection
        // colour.
        userProtocolTextView.highlightColor = android.graphics.Color.TRANSPARENT
        userProtocolTextView.text = userProtocolSpannable
        // LinkMovementMethod routes touches on the text to its clickable spans.
        userProtocolTextView.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun observeViewModel() {

        mViewModel.updateInfo.observe(this, Observer<UpdateInfoBean> { showUpdateDialog(this, it) })


        mViewModel.loadState.observe(this, Observer<LoadState2> {
            // Any state other than LOADING dismisses the shared dialog, whichever instance the
            // last check created.
            if (it == LoadState2.LOADING) mLoadingDialog.show()
            else mLoadingDialog.dismiss()
        })

        mViewModel.dataState.observe(this, Observer<LoadState2> {
            if (it == LoadState2.LOADING) mLoadingDialog.show()
            else if (it == LoadState2.COMPLETE) {
                // On COMPLETE the dialog is not dismissed here; logoutAndFinish ends the
                // activity instead.
                logoutAndFinish()
            } else
                mLoadingDialog.dismiss()
        })

        mViewModel.message.observe(this, ToastObserver)
    }

    /**
     * One stateless object, reused as the observer for every message.
     */
    private object ToastObserver : Observer<String> {
        override fun onChanged(msg: String) {
            // Empty messages are dropped, so posting an empty string shows no toast.
            if (msg.isNotEmpty()) showToast(msg)
        }
    }

    //退出登录

    fun logoutAndFinish() {
        // Ends the session in order: it logs out and removes all cookies from the com.tencent.smtt
        // cookie store. It then empties and drops the shared device header map, returns RESULT_OK
        // to the caller and closes the activity.
        UserSession.loginService.logout()
        CookieManager.getInstance().removeAllCookie()
        // Clearing before nulling also empties the map for anything still holding a reference to
        // it.
        DeviceHeaders.params?.clear()
        DeviceHeaders.params = null
        setResult(RESULT_OK)
        finish()
    }

}
