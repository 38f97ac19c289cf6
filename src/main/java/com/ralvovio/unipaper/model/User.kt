package com.ralvovio.unipaper.model

import androidx.annotation.Keep
import b6.q

/**
 * The field registerTime is read from the JSON key "registrationtime".
 */
@Keep
data class User(
    var authType: Int?,
    var gender: Int?,
    var id: Long?,
    @q(name = "registrationtime") var registerTime: String?
)
