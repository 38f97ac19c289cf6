/*
 * Stand-in for the Getui push SDK's com.igexin.sdk.PushService, written for this app: the SDK's own
 * service, which an app may subclass. With no push connection to hold it binds nothing.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
