/*
 * Holds a user's profile as read by Moshi, taking "phonenumber" into phoneNum and "number" into
 * vipFlag, with count and vipFlag defaulting to zero.
 */
package com.ralvovio.unipaper.model

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class UserInfo(
    val id: String, /*用户id*/
    val avatar: String?, /*用户头像*/
    val count: Int = 0, /*次数*/
    val gender: String?, /*用户性别*/
    val name: String?, /*用户名称*/
    @Json(name = "phonenumber") val phoneNum: String?, /*用户手机号*/
    @Json(name = "number") val vipFlag: Int = 0, /*vip标识*/
)
