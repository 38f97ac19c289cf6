/*
 * Mutable update descriptor filled by Moshi; the two derived properties below turn the nullable
 * flags into plain Booleans.
 */
package com.ralvovio.unipaper.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
class UpdateInfoBean {

    var apkMD5: String? = null
    var apkUrl: String? = null
    var localSavePath: String? = null
    var newVersion: String? = null
    var updateDesc: String? = null
    var updateTitle: String? = null

    var needUpdate: Boolean? = false
    var forceUpdate: Int? = 0
    var updateInLocal: Boolean? = false

    /**
     * True only when forceUpdate is exactly 1; a value of 0 or 2, or null, gives false.
     */
    val isForceUpdate: Boolean
        get() = forceUpdate == 1

    val isUpdateInLocal: Boolean
        get() = updateInLocal ?: false
}
