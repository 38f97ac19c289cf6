/*
 * One recharge history record that Moshi parses; every field, including both order ids and the
 * creation time, is a nullable string.
 */
package com.ralvovio.unipaper.model

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ChargeHistoryBean(
    val orderIdStr: String?,
    val orderId: String?,
    val priceDesc: String?,
    val beansDesc: String?,
    val createTime: String?,
    val source: String?,
)
