package app.phonelogin

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SendCodeLauncher(private val viewModel: PhoneLoginViewModel) {
    suspend fun launch() {
        // The request runs on the IO dispatcher and its result is not used; phone must already be
        // set.
        withContext(Dispatchers.IO) {
            viewModel.mLoginRepository.requestValidCode(viewModel.phone!!)
        }
        // The "sent" notice follows the request, not the tap.
        viewModel.loginEnabled.value = true
    }
}
