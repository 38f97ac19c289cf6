/*
 * Parsed top entry with image URL, jump and source, any of which may be null.
 */
package com.ralvovio.unipaper.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class MainTopBean(
    val imageUrl: String?,
    val jump: String?,
    val source: String?
)
