/*
 * Charge option that Moshi parses, where the bean count and both prices all arrive as nullable
 * strings.
 */
package com.ralvovio.unipaper.model

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ChargeBean(
    val beans: String?,
    val price: String?,
    val orgPrice: String?,
)
