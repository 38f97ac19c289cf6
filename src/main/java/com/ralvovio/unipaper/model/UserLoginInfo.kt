/*
 * Login response model with a Moshi-generated adapter, where every field is nullable and can be
 * reassigned.
 */
package com.ralvovio.unipaper.model

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class UserLoginInfo(
    var newborn: Boolean?,
    var ppu: String?,
    var user: User?,
)
