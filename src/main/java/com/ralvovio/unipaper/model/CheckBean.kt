/*
 * Check record that Moshi parses, with every field nullable; checkInfoId comes both as a Long and
 * as the string checkInfoIdStr.
 */
package com.ralvovio.unipaper.model

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

/**
 * generateAdapter has Moshi's codegen build this class's adapter at compile time, so parsing needs
 * no reflection.
 */
@JsonClass(generateAdapter = true)
@Keep
data class CheckBean(
    val author: String?,
    val checkInfoId: Long?,
    val checkInfoIdStr: String?,
    val createTime: String?,
    val goodsName: String?,
    val jump: String?,
    val orderId: String?,
    val orderIdStr: String?,
    val reducestate: Int?,
    val repetition: String?,
    val source: String?,
    val sourcepic: String?,
    val status: String?,
    val supplierid: Long?,
    val tag: String?,
    val tagColor: String?,
    val title: String?,
    val type: String?,
)
