/*
 * Maps the snake_case JSON keys of a login response to Kotlin property names.
 */
package com.ralvovio.unipaper.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Both fields are non-null, so the generated adapter throws when either key is missing or null.
 */
@Keep
@JsonClass(generateAdapter = true)
data class QQLoginResp(@Json(name = "access_token") val accessToken: String,
                       @Json(name = "openid") val openid: String)
