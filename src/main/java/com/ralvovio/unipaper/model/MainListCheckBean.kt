package com.ralvovio.unipaper.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * [Data Class] 首頁列表說明項目.
 */
@JsonClass(generateAdapter = true)
@Keep
data class MainListCheckBean(
    val jump: String?,
    val title: String?,
    val desc: String?,
    val source: String
)
