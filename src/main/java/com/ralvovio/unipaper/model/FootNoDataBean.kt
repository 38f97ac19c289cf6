package com.ralvovio.unipaper.model

import androidx.annotation.Keep

/***
 * 无数据时显示
 */
@Keep
data class FootNoDataBean(
    val tip: String = "已显示全部数据"
)
