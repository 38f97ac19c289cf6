/*
 * Carries an order id and its state, both nullable, decoded from JSON.
 */
package com.ralvovio.unipaper.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class OrderResultBean(val orderId: String?,
                           val state: String?)
