/*
 * Parsed top item holding jump, icon and image URL, each of which may be null.
 */
package com.ralvovio.unipaper.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class MainTopItemUnit(
    val jump: String?,
    val icon: String?,
    val imageUrl: String?
)
