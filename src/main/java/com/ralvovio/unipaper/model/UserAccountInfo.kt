/*
 * Immutable account record; three counters default to 0, and frozenCount maps the JSON key
 * frozencount.
 */
package com.ralvovio.unipaper.model

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class UserAccountInfo(val count: Int = 0, val coupon: Int = 0, @Json(name = "frozencount") val frozenCount: Int = 0, val id: String, val userid: String?)
