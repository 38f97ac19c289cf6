/*
 * One page of MainListOrderBean items plus a lastPage flag, both nullable.
 */
package com.ralvovio.unipaper.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The JSON key listData maps onto the listBean property.
 */
@JsonClass(generateAdapter = true)
@Keep
data class NewsListBean(
    @Json(name = "listData")
    val listBean: List<MainListOrderBean>?,
    val lastPage: Boolean?
)
