/*
 * Stand-in for the X5 web view helper library's init callback, written for this app: the callback
 * that QbSdk.initX5Environment reports to. It only logs how the X5 core came up.
 */
package com.ycbjie.webviewlib;

import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

public class X5InitCallback implements QbSdk.PreInitCallback {
    @Override
    public void onCoreInitFinished() {
        Log.i("X5InitCallback", "X5 core init finished");
    }

    @Override
    public void onViewInitFinished(boolean isX5Core) {
        Log.i("X5InitCallback", "X5 view init finished, X5 core: " + isX5Core);
    }
}
