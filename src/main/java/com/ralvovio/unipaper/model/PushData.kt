/*
 * Holds one push message's data, text, title and type; fromGTBean marks notification-derived
 * messages with type 1, versus default 0.
 */
package com.ralvovio.unipaper.model

import com.igexin.sdk.message.GTNotificationMessage

data class PushData(val data: String? = null, val msg: String, val title: String? = null, val type: Int = 0) {
    companion object {
        fun fromGTBean(gtBean: GTNotificationMessage): PushData {
            return PushData(data = gtBean.payload, msg = gtBean.content, title = gtBean.title, type = 1)
        }
    }
}
