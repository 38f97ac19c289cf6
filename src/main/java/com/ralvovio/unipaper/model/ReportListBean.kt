/*
 * Page of ReportBean entries read from JSON, where the listData key fills listBean.
 */
package com.ralvovio.unipaper.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ReportListBean(
    @Json(name = "listData")
    val listBean: List<ReportBean>?,
    val lastPage: Boolean?
)
