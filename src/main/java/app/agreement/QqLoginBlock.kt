/*
 * Binds a QQ access token and openid to a suspend callable, so it can be passed as a function
 * reference.
 */
package app.agreement

import com.ralvovio.unipaper.model.ResultBean
import com.ralvovio.unipaper.model.UserLoginInfo

class QqLoginBlock(
    private val loginRepository: LoginRepository,
    private val accessToken: String,
    private val openId: String
) {
    suspend operator fun invoke(): ResultBean<UserLoginInfo> {
        return loginRepository.loginWithQq(accessToken, openId)
    }
}
