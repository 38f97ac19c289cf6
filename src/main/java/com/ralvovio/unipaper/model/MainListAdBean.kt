package com.ralvovio.unipaper.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * [Data Class] 首頁列表 - 圖片項目.
 */
@JsonClass(generateAdapter = true)
@Keep
data class MainListAdBean(
    val imageUrl: String?,
    val jump: String?,
    val source: String?
)
