/*
 * Holds one payment order's parameters, read from JSON by a Moshi-generated adapter and Parcelable
 * so it can be passed between Android components.
 */
package com.ralvovio.unipaper.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

/**
 * All properties are nullable, so JSON that lacks a key still decodes and that property is null.
 */
@JsonClass(generateAdapter = true)
@Keep
@Parcelize
data class OrderBean(
    val appid: String?,
    val nonceStr: String?,
    val wxPackage: String?,
    val signType: String?,
    val paySign: String?,
    val payOrderid: String?,
    val prePayId: String?,
    val parterId: String?,
    val channel: String?,
    val payInfoStr: String?,
    val productid: String?,
    val timeStamp: String?,
    val coupon: String?,
    val state: Int?
) : Parcelable
