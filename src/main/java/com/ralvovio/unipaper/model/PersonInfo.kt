/*
 * Groups user info, account info and a list of settings entries that are decoded together from
 * JSON.
 */
package com.ralvovio.unipaper.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Every part may be null, and listData is a MutableList, so holders can change its entries in
 * place.
 */
@Keep
@JsonClass(generateAdapter = true)
data class PersonInfo(
        val userInfo : UserInfo?,
        val userAccountInfo: UserAccountInfo?,
        val listData: MutableList<SettingsDataDetail>?)
