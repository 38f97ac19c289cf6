/*
 * Immutable title-and-content pair whose text-color flag defaults to false when omitted.
 */
package com.ralvovio.unipaper.model

import androidx.annotation.Keep

@Keep
data class ReduceListBean(
    val title: String?,
    val content: String?,
    val changeTxtColor: Boolean? = false
)
