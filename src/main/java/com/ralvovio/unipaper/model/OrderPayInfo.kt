/*
 * Holds an order's payment figures; Moshi decodes it from JSON, and as a Parcelable it can be
 * passed between Android components.
 */
package com.ralvovio.unipaper.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

/**
 * beanCount is the only non-null field and defaults to 0 when the JSON omits it; all other fields
 * may be null.
 */
@Keep
@Parcelize
@JsonClass(generateAdapter = true)
data class OrderPayInfo(val beanCount: Long = 0,
                        val beanPrice: Price?,
                        val couponId: String?,
                        val couponPrice: Price?,
                        val needBeans: Long?,
                        val originPrice: Price?,
                        val realPrice: Price?) : Parcelable
