/*
 * Binds a WeChat authorization code to a suspend callable that runs the repository's WeChat login.
 */
package app.agreement

import com.ralvovio.unipaper.model.ResultBean
import com.ralvovio.unipaper.model.UserLoginInfo

class WechatLoginBlock(
    private val loginRepository: LoginRepository,
    private val code: String
) {
    suspend operator fun invoke(): ResultBean<UserLoginInfo> {
        return loginRepository.loginWithWechat(code = code)
    }
}
