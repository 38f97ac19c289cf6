package com.ralvovio.unipaper.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * [Data Class] 首頁總表項目.
 */
@JsonClass(generateAdapter = true)
@Keep
data class MainListBean(
    var type: String? = null,
    var mainTopBean: List<MainTopBean>? = null,
    var mainListCheckBean: MainListCheckBean? = null,
    var mainListTitleBean: MainListTitleBean? = null,
    var mainListOrderBean: MainListOrderBean? = null,
    var mainListGapBean: MainListGapBean? = null,
    var mainListOthersCheckBeans: List<MainListAdBean>? = null,
    var mainListAdBeans: List<MainListAdBean>? = null,
    var mainTopItem: List<MainTopItemUnit>? = null,
)
