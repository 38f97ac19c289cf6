/*
 * Report download entry decoded from JSON; the body vars start null and stay out of data-class
 * equality, hashCode and toString.
 */
package com.ralvovio.unipaper.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ReportTempBean(
    val title: String?, // 标题
    val state: Int?, // 状态
    val pdfurl: String?, // pdf地址
    val zipurl: String?  // zip地址
) {
    var filePath: String? = null
    var fileName: String? = null
    var fileUrl: String? = null
    var type: String? = null
}
