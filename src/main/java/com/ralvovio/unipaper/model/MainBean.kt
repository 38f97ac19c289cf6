package com.ralvovio.unipaper.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * [Data Class] 首頁資料.
 */
@JsonClass(generateAdapter = true)
@Keep
data class MainBean(
    @Json(name = "topData") val mainTopBean: List<MainTopBean>?,
    @Json(name = "listData") val mainListBean: List<MainListBean>?,
    @Json(name = "lastPage") val lastPage: Boolean?
)
