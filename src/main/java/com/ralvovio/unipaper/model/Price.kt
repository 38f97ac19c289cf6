/*
 * Holds one price as a nullable Long plus a nullable String, decoded from JSON and Parcelable.
 */
package com.ralvovio.unipaper.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
@JsonClass(generateAdapter = true)
data class Price(val amountFen: Long?,
                 val amountYuan: String?) : Parcelable
