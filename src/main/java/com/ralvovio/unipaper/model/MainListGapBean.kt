package com.ralvovio.unipaper.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * [Data Class] 首頁列表間隔.
 */
@JsonClass(generateAdapter = true)
@Keep
class MainListGapBean()
