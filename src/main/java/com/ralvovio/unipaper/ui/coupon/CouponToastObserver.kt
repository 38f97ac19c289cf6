/*
 * Shows each message string that the coupon view model posts as a toast.
 */
package com.ralvovio.unipaper.ui.coupon

import androidx.lifecycle.Observer
import com.ralvovio.unipaper.common.showToast

internal object CouponToastObserver : Observer<String> {
    override fun onChanged(t: String) {
        showToast(t)
    }
}
