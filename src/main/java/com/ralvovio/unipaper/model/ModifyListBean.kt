/*
 * One page of ModifyBean rows plus a lastPage flag, both nullable.
 */
package com.ralvovio.unipaper.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The JSON key listData fills the listBean property.
 */
@JsonClass(generateAdapter = true)
@Keep
data class ModifyListBean(
    @Json(name = "listData")
    val listBean: List<ModifyBean>?,
    val lastPage: Boolean?
)
