/*
 * Offers WeChat, QQ and phone login, then sends the user on to a target route once the session
 * reports success. A WeChat or QQ tap starts a login through the shared login service. The login
 * service's result observer passes the returned code to the view model's matching login call.
 * Request codes 3 and 4 tie onActivityResult to the phone screen and the target screen, and any
 * other code goes to the Tencent SDK for the QQ callback. A loading dialog follows the view
 * model's uiState progress flag.
 */
package com.ralvovio.unipaper.ui.login

import android.content.Intent
import android.widget.FrameLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.common.showToast
import com.ralvovio.unipaper.service.tencent.ITencentService
import com.tencent.tauth.Tencent
import app.agreement.AgreementText
import app.agreement.LoginViewModel
import app.base.BaseActivity2
import dialog.LoadingDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.device.PreferenceItem
import session.UserSession

@Route(path = "/jump/login")
class LoginActivity : BaseActivity2<LoginViewModel>() {

    private var loadingDialog: LoadingDialog? = null

    val mViewModel: LoginViewModel by viewModel()

    /**
     * Preference-backed property stored under user_ppu, defaulting to an empty string.
     */
    private var mUserPPu: String by PreferenceItem("user_ppu", "")

    private var mUserId: Long by PreferenceItem("user_id", 0L)

    override fun getLayoutId(): Int = R.layout.activity_login

    override fun initData() {}

    override fun initView() {
        setupTitle(R.string.login_title)

        val loginService = UserSession.loginService

        //登录结果回调
        loginService.getLoginResult().observe(this) {
            // Only a successful result continues to server login; a null or failed result shows
            // the failure toast.
            if (it?.success == true) {
                val code = it.code ?: ""
                // A null loginType becomes -1, and any value other than 1 or 2 is dropped with no
                // toast.
                when (it.loginType ?: -1) {
                    // 微信登录
                    1 -> {
                        mViewModel.wechatLogin(code)
                    }
                    // QQ 登录
                    2 -> {
                        mViewModel.qqLogin(code)
                    }
                }
            } else {
                showToast(getString(R.string.login_fail))
            }
        }

        findViewById<FrameLayout>(R.id.layout_wechat_login).setOnClickListener {
            // The numbers passed here, 1 for WeChat and 2 for QQ, are the ones matched against
            // loginType in the result observer.
            loginService?.startLogin(1, this@LoginActivity)
        }

        findViewById<FrameLayout>(R.id.layout_qq_login).setOnClickListener {
            loginService?.startLogin(2, this@LoginActivity)
        }

        findViewById<TextView>(R.id.layout_phone_login).setOnClickListener {
            // Request code 3 routes the phone screen's result into the 3 branch of
            // onActivityResult.
            ARouter.getInstance()
                .build("/jump/loginphone")
                .navigation(this, 3)
        }

        AgreementText.bindProtocolText(findViewById<TextView>(R.id.tv_user_protocol))
    }

    override fun observeViewModel() {
        UserSession.loginService.getLoginStatusResult().observe(this) {
            if (it.success == true) {
                //登录成功
                showToast(getString(R.string.login_success))
                navigateToTarget()
            } else {
                showToast(getString(R.string.login_fail))
            }
        }
        mViewModel.uiState.observe(this) {
            if (it.showProgress) {
                loadingDialog = LoadingDialog(this).also { it.showMessageRes(R.string.dialogMessageLogining) }
            } else {
                loadingDialog?.dismiss()
            }
        }
    }

    /**
     * Without extras or a PATH_ACTIVITY_KEY string, the login screen simply closes. Otherwise it
     * opens that route with every extra copied and the key set again. Request code 4 makes the
     * target's result come back through onActivityResult.
     */
    private fun navigateToTarget() {
        val extras = intent?.extras
        if (extras == null ||
            extras.getString("PATH_ACTIVITY_KEY") == null
        ) {
            finish()
            return
        }
        ARouter.getInstance()
            .build(extras.getString("PATH_ACTIVITY_KEY"))
            .with(extras)
            .withString("PATH_ACTIVITY_KEY", extras.getString("PATH_ACTIVITY_KEY"))
            .navigation(this, 4)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            3 -> {
                //从手机登陆系统返回
                if (resultCode == 3) {
                    navigateToTarget()
                }
            }
            4 -> {
                //其他页面返回
                setResult(resultCode, data)
                finish()
            }
            else -> {
                // Any other request code is treated as the QQ SDK's return, and the Tencent
                // service's qqListener receives it.
                Tencent.onActivityResultData(
                    requestCode,
                    resultCode,
                    data,
                    ARouter.getInstance().navigation(ITencentService::class.java).qqListener
                )
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
