/*
 * Carries a title and its jump value from JSON, either of which may be null.
 */
package com.ralvovio.unipaper.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class MainListTitleBean(
    val title: String?,
    val jump: String?
)
