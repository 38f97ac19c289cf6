/*
 * Holds a goods list decoded from JSON, with the items read from the listData key into listBean.
 */
package com.ralvovio.unipaper.model

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class GoodsListBean(
    @Json(name = "listData")
    val listBean: List<GoodsBean>?,
    val lastPage: Boolean?
)
