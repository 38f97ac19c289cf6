/*
 * Immutable holder of four nullable strings, exempt from shrinking through @Keep.
 */
package com.ralvovio.unipaper.model

import androidx.annotation.Keep

@Keep
data class SettingsDataDetail(
    val title: String?,
    val color: String?,
    val image: String?,
    val jump: String?
)
