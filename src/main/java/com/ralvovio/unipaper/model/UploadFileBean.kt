/*
 * Immutable upload record read by a generated Moshi adapter; all fields are nullable.
 */
package com.ralvovio.unipaper.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class UploadFileBean(
    val title: String?,
    val author: String?,
    val fileId: String?,
    val wordCount: Int?
)
