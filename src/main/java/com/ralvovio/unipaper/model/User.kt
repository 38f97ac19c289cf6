/*
 * Mutable user record; Moshi maps the JSON key registrationtime onto registerTime.
 */
package com.ralvovio.unipaper.model

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class User(
    var authType: Int?,
    var gender: Int?,
    var id: Long?,
    @Json(name = "registrationtime") var registerTime: String?
)
