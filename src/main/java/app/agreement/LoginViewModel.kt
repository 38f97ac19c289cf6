/*
 * Holds one lazily created repository and a LiveData of progress state. Both login paths run in
 * viewModelScope coroutines, which are cancelled when the ViewModel is cleared.
 */
package app.agreement

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.SafeViewModel
import kotlinx.coroutines.launch

class LoginViewModel : SafeViewModel() {

    data class LoginUiModel(val showProgress: Boolean)

    val mLoginRepository: LoginRepository by lazy { LoginRepository() }

    val uiState = MutableLiveData<LoginUiModel>()

    fun wechatLogin(code: String) = viewModelScope.launch { LoginCoroutine(this@LoginViewModel, code).run() }

    /**
     * The handler is invoked as a function through its invoke operator.
     */
    fun qqLogin(qqResponse: String) = viewModelScope.launch { QqLoginHandler(this@LoginViewModel, qqResponse)() }

}
