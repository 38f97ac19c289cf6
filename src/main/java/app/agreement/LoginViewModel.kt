package app.agreement

import androidx.lifecycle.MutableLiveData
import app.base.SafeViewModel

class LoginViewModel : SafeViewModel() {

    data class LoginUiModel(val showProgress: Boolean)

    val mLoginRepository: LoginRepository by lazy { LoginRepository() }

    /**
     * Observers read showProgress to show or hide the progress indicator during login.
     */
    val uiState = MutableLiveData<LoginUiModel>()

}
