package app.phonelogin

import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import app.base.SafeViewModel
import app.agreement.LoginRepository
import state.LoadState2

class PhoneLoginViewModel : SafeViewModel() {
    val mLoginRepository: LoginRepository by lazy { LoginRepository() }

    var countDownTimer: CountDownTimer? = null
    var timerRunning: Boolean = false

    var phone: String? = null
    val phoneValid = MutableLiveData<Boolean>()

    var code: String? = null
    val loginButtonEnabled = MutableLiveData<Boolean>()
    val countdownSeconds = MutableLiveData<Long>()

    val codeSent = MutableLiveData<Boolean>()
    val loadState = MutableLiveData<LoadState2>()

    init {
        loadState.value = LoadState2.INIT
    }

    /**
     * Valid means starting with "1" and being 11 characters after trimming; the prefix is checked
     * before trimming, so leading spaces fail.
     */
    fun isValidPhone(phone: String?): Boolean {
        return !(phone == null || !phone.startsWith("1")
                || phone.trim().length != 11)
    }

    /**
     * The phone field changed: keeps the trimmed phone; the code button follows its validity unless a
     * countdown runs.
     */
    fun onPhoneChanged(text: String) {
        phone = text.trim()
        val valid = isValidPhone(phone)
        if (!timerRunning) {
            phoneValid.value = valid
        }
        loginButtonEnabled.value = !code.isNullOrEmpty() && valid
    }

    /** The code field changed: login is possible with a code and a valid phone. */
    fun onCodeChanged(text: String) {
        code = text.trim()
        loginButtonEnabled.value = !code.isNullOrEmpty() && isValidPhone(phone)
    }

    suspend fun sendCode() = SendCodeLauncher(this).launch()

    suspend fun login() = LoginLauncher(this).launch()

    /**
     * Cancels the countdown so it stops firing after the view model is gone.
     */
    override fun onCleared() {
        super.onCleared()
        countDownTimer?.cancel()
    }
}
