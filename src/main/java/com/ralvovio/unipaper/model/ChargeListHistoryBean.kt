/*
 * Page of recharge history records that Moshi fills from the JSON key listData, with a nullable
 * lastPage flag.
 */
package com.ralvovio.unipaper.model

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ChargeListHistoryBean(
    @Json(name = "listData") val listBean: List<ChargeHistoryBean?>?,
    val lastPage: Boolean?,
)
