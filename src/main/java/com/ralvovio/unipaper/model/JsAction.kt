package com.ralvovio.unipaper.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * [Data Class] JS 操作類別.
 */
@JsonClass(generateAdapter = true)
@Keep
data class JsAction(
    @Json(name = "data") val action: String,
    @Json(name = "name") val name: String,
)
