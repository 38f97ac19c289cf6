/*
 * Page of check records that Moshi fills from the JSON key listData; the list and its entries may
 * be null.
 */
package com.ralvovio.unipaper.model

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class CheckListBean(
    @Json(name = "listData") val listBean: List<CheckBean?>?,
    val lastPage: Boolean?,
)
