/*
 * Describes a paper and its order as nullable strings plus a nested SubmitPaperBean, for JSON
 * decoding and Parcelable transfer.
 */
package com.ralvovio.unipaper.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

/**
 * wordCount and price arrive as strings, not numbers, so they must be parsed before any
 * arithmetic.
 */
@Keep
@Parcelize
@JsonClass(generateAdapter = true)
data class ReduceBean(
        val title:String?,
        val author:String?,
        val paperId:String?,
        val wordCount:String?,
        val price:String?,
        val orderId:String?,
        val orderInfo: SubmitPaperBean?
) : Parcelable
