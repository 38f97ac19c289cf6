/*
 * Decodes a JSON object whose listData array becomes listBean, next to a lastPage flag, and either
 * is null when its key is absent.
 */
package com.ralvovio.unipaper.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class OrderHistoryListBean(
    @Json(name = "listData")
    val listBean: List<OrderHistoryBean>?,
    val lastPage: Boolean?
)
