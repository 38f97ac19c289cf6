/*
 * Describes one goods item decoded from JSON by a Moshi-generated adapter; Parcelize also lets it
 * be written to and read from a Parcel, as for an Intent or Bundle.
 */
package com.ralvovio.unipaper.model

import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import kotlinx.android.parcel.Parcelize

/**
 * Unlike GoodsBean, type and unittype are numbers here, and price is a Long; every field stays
 * nullable.
 */
@Keep
@JsonClass(generateAdapter = true)
@Parcelize
data class GoodsInfo(
    val channel: String?,
    val createTime: String?,
    val description: String?,
    val id: Long?,
    val goodsName: String?,
    val onsale: Long?,
    val pic: String?,
    val price: Long?,
    val source: String?,
    val status: Long?,
    val stock: Long?,
    val supplierid: Long?,
    val tips: String?,
    val type: Long?,
    val unit: String?,
    val unittype: Long?,
    val priceDesc:String?
) : Parcelable
