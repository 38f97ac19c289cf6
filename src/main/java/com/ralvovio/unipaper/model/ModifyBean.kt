/*
 * One row of the modify list read from JSON, with all eight fields nullable so absent keys become
 * null.
 */
package com.ralvovio.unipaper.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ModifyBean(
    val jump: String?,
    val author: String?,
    val createTime: String?,
    val orderId: String?,
    val realpay: String?,
    val status: String?,
    val title: String?,
    val type: String?
)
