/*
 * Immutable order record that a generated Moshi adapter parses and that can pass between
 * components as a Parcelable; only orderId must be non-null.
 */
package com.ralvovio.unipaper.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
@Keep
data class SubmitPaperBean(
    val pay: Boolean?,
    val author: String?,
    val title: String?,
    val orderId: String,
    val goodsInfo: GoodsInfo?,
    val orderPayInfo: OrderPayInfo?,
    val wordCount: Long?
) : Parcelable
