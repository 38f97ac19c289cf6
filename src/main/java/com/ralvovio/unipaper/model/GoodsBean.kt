/*
 * Describes one goods entry, decoded from JSON by a Moshi-generated adapter.
 */
package com.ralvovio.unipaper.model

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

/**
 * Every field is nullable, so a missing or null key decodes as null instead of failing the parse.
 */
@Keep
@JsonClass(generateAdapter = true)
data class GoodsBean(
    val goodsName: String?,
    val channel: String?,
    val createTime: String?,
    val description: String?,
    val id: Long?,
    val pic: String?,
    val tips: String?,
    val tag: String?,
    val unit: String?,
    val unittype: String?,
    val supplierid: Long?,
    val jump: String?,
    val priceDesc: String?,
    val type: String?
)
