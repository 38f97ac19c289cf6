/*
 * Runs phone-number and SMS-code login. Each edit in the two fields goes to the view model, and
 * the button states come back only through its LiveData observers. The get-code tap checks the
 * network, launches sendCode and starts a 60-second countdown kept on the view model. The login
 * tap marks the view model as loading and launches login. On success the screen sets result 3 and
 * finishes, which the calling login screen checks before moving on to its target.
 */
package com.ralvovio.unipaper.ui.login.phone

import android.content.Context
import android.net.ConnectivityManager
import android.os.CountDownTimer
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralvovio.unipaper.App
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.common.string
import com.ralvovio.unipaper.common.showToast
import app.base.BaseActivity2
import app.agreement.AgreementText
import dialog.LoadingDialog
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.phonelogin.PhoneLoginLayoutListener
import app.phonelogin.PhoneLoginViewModel
import session.UserSession
import state.LoadState2
import watcher.textWatcher

@Route(path = "/jump/loginphone")
class PhoneLoginActivity : BaseActivity2<PhoneLoginViewModel>() {

    private val mViewModel: PhoneLoginViewModel by viewModel()

    private var loadingDialog: LoadingDialog? = null

    override fun getLayoutId(): Int = R.layout.activity_phone_login

    override fun initData() {

    }



    override fun initView() {
        setupTitle(R.string.phoneLoginTitle)

        // The view model gets every edit; the enabled state of both buttons changes only through
        // the phoneValid and loginButtonEnabled observers.
        findViewById<EditText>(R.id.et_phone).textWatcher {
            afterTextChanged { mViewModel.onPhoneChanged(it) }
        }

        findViewById<EditText>(R.id.et_code).textWatcher {
            afterTextChanged { mViewModel.onCodeChanged(it) }
        }

        findViewById<TextView>(R.id.tv_get_code).apply {
            isEnabled = false//初始化禁用
            setOnClickListener {
                // 是否有已连接的网络
                val connectivity = this@PhoneLoginActivity
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // True if any network the connectivity manager lists is connected; when none is,
                // the tap does nothing and shows no message.
                val networkConnected = connectivity.allNetworkInfo.any { it.isConnected }
                // The timerRunning guard stops repeated taps during a countdown from sending
                // another code.
                if (networkConnected &&
                    !mViewModel.timerRunning
                ) {
                    mViewModel.viewModelScope.launch { mViewModel.sendCode() }

                    // This is set right after launching, before sendCode completes, so the guard
                    // already holds while the request is pending.
                    mViewModel.timerRunning = true

                    //开始倒计时
                    mViewModel.countDownTimer = object : CountDownTimer(60 * 1000L, 1000L) {

                        override fun onTick(millisUntilFinished: Long) {
                            mViewModel.countdownSeconds.postValue(millisUntilFinished / 1000)
                        }

                        // Posting 0 puts back the plain get-code label, and clearing timerRunning
                        // allows a new request.
                        override fun onFinish() {
                            mViewModel.countdownSeconds.postValue(0L)
                            mViewModel.timerRunning = false
                        }
                    }.start()
                }
            }
        }

         findViewById<Button>(R.id.btn_login).apply {
             isEnabled = false//初始化禁用
             setOnClickListener{
                 // LOADING is set synchronously, before the coroutine starts, so a second tap made
                 // before login runs is ignored.
                 if (mViewModel.loadState.value != LoadState2.LOADING) {
                     mViewModel.loadState.value = LoadState2.LOADING
                     mViewModel.viewModelScope.launch { mViewModel.login() }
                 }
             }
        }

        AgreementText.bindProtocolText(findViewById<TextView>(R.id.tv_agreement))

        findViewById<FrameLayout>(R.id.layout_login_root).apply {
            // Registered on the root, so it runs on every global layout pass; it receives the
            // activity, the info panel and the root itself.
            viewTreeObserver.addOnGlobalLayoutListener(
                PhoneLoginLayoutListener(
                    this@PhoneLoginActivity,
                    this@PhoneLoginActivity.findViewById<LinearLayout>(R.id.layout_login_info),
                    this
                )
            )
        }
    }

    override fun observeViewModel() {
        UserSession.loginService.getLoginStatusResult().observe(this) {
            if (it.success == true) {
                //登录成功
                setResult(3)
                finish()
            } else {
                showToast(getString(R.string.login_fail))
            }
        }

        with(mViewModel) {
            phoneValid.observe(this@PhoneLoginActivity) { valid ->
                findViewById<TextView>(R.id.tv_get_code).isEnabled = valid
            }
            loginButtonEnabled.observe(this@PhoneLoginActivity) { enabled ->
                findViewById<Button>(R.id.btn_login).isEnabled = enabled
            }
            countdownSeconds.observe(this@PhoneLoginActivity) { seconds ->
                findViewById<TextView>(R.id.tv_get_code).text =
                    if (seconds > 0) App.CONTEXT.getString(R.string.getCodeCountDown, seconds.toInt())
                    else R.string.getCode.string()
            }
            // codeSent becomes true when a code is requested, and this observer then shows the
            // "sent" toast.
            codeSent.observe(this@PhoneLoginActivity, SubmittedObserver.instance)
            loadState.observe(this@PhoneLoginActivity) {
                when (it) {
                    LoadState2.LOADING -> {
                        //正在进行登录操作
                        loadingDialog = LoadingDialog(this@PhoneLoginActivity).apply {
                            showMessageRes(R.string.dialogMessageLogining)
                        }
                    }
                    // The dialog is dismissed once the login has ended; on success the activity
                    // also finishes through the loginStatusResult observer.
                    LoadState2.COMPLETE -> {
                        //登录失败
                        loadingDialog?.dismiss()
                    }
                    else -> {}
                }
            }
            message.observe(this@PhoneLoginActivity, ToastObserver.instance)
        }

    }

    /**
     * Toasts only for a true value; false or null do nothing. A single shared instance serves as
     * the observer.
     */
    class SubmittedObserver : Observer<Boolean> {
        override fun onChanged(t: Boolean?) {
            if (t == true) {
                showToast("已发送")
            }
        }

        companion object {
            val instance = SubmittedObserver()
        }
    }

    /**
     * Shows every string posted to the view model's message LiveData as a toast, through one
     * shared instance.
     */
    private class ToastObserver : Observer<String> {
        override fun onChanged(message: String) {
            showToast(message)
        }

        companion object {
            val instance = ToastObserver()
        }
    }
}
