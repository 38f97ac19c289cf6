package com.ralvovio.unipaper.model

import a.i.f.h.e_2

/**
 * Only msg is required. A payload missing it fails to build a PushData.
 */
data class PushData(val data: String? = null, val msg: String, val title: String? = null, val type: Int = 0) {
    companion object {
        fun fromGTBean(gtBean: e_2): PushData {
            // Notification clicks are tagged type 1, while payloads parsed from JSON without a
            // type get the default 0.
            return PushData(data = gtBean.b(), msg = gtBean.a(), title = gtBean.c(), type = 1)
        }
    }
}
