/*
 * Generic envelope pairing a status code and message with a typed payload and a nullable success
 * flag.
 */
package com.ralvovio.unipaper.model

import androidx.annotation.Keep

@Keep
data class BaseResponse<T>(
    val code: Int,
    val msg: String,
    val data: T,
    val success: Boolean?
)
