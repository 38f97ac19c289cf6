/*
 * Holds one main-list item parsed from JSON; every field is nullable, so a key missing from the
 * payload reads as null.
 */
package com.ralvovio.unipaper.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class MainListOrderBean(
    //文章类型
    val type: String?,
    //状态
    val status: String?,
    //订单号
    val orderId: String?,
    //标题
    val title: String?,
    //创作者
    val author: String?,
    //创建时间
    val createTime: String?,
    //跳转链接
    val jump: String?,
    val source: String?,
    val imageUrl: String?,
    val tagUrl: String?,
    val icon: String?
)
