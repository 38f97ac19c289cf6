package com.ralvovio.unipaper.model

import androidx.annotation.Keep
import b6.t_2

/**
 * All fields are nullable, so absent keys decode to null and never throw.
 */
@t_2(generateAdapter = true)
@Keep
data class UploadFileBean(
    val title: String?,
    val author: String?,
    val fileId: String?,
    val wordCount: Int?
)
