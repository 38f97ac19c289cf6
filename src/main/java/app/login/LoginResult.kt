package app.login

/** One outcome of a login step: whether it succeeded, and for a third-party sign-in its code and type. */
class LoginResult {
    /**
     * Every field starts null, and each producer fills only what it knows. Logout emits one with
     * all three still null.
     */
    var success: Boolean? = null
    var code: String? = null
    var loginType: Int? = null
}
