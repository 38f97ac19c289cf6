/*
 * Describes one order history entry, decoded from JSON by a Moshi-generated adapter, and is the
 * element type of OrderHistoryListBean.
 */
package com.ralvovio.unipaper.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Every property is nullable, so an entry missing any field still decodes.
 */
@JsonClass(generateAdapter = true)
@Keep
data class OrderHistoryBean(
    val author: String?,
    val coupon: String?,
    val createTime: String?,
    val goodsName: String?,
    val goodsPic: String?,
    val orderIdStr: String?,
    val priceDesc: String?,
    val source: String?,
    val sourcepic: String?,
    val status: Int?,
    val supplierid: Long?,
    val tag: String?,
    val tagColor: String?,
    val title: String?,
    val type: String?
)
