/*
 * Serializable holder whose title, icon and type fields are copied straight from its constructor
 * arguments.
 */
package com.ralvovio.unipaper.model

import androidx.annotation.Keep

import java.io.Serializable

@Keep
class FileListBean(
    title: String,
    icon: Int,
    type: Int
) : Serializable {
    val title = title
    val icon = icon
    val type = type
}
