package app.phonelogin

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SendCodeLauncher(private val viewModel: PhoneLoginViewModel) {
    suspend fun launch() {
        // The request runs on the IO dispatcher; phone must already be
        // set.
        val sent = withContext(Dispatchers.IO) {
            viewModel.mLoginRepository.requestValidCode(viewModel.phone!!)
        }
        // The "sent" notice follows the request, not the tap; a failed request shows an error.
        if (sent) viewModel.codeSent.value = true else viewModel.message.value = "网络错误"
    }
}
