/*
 * Stand-in for the Getui push SDK's com.igexin.sdk.PushManager, written for this app, without a network.
 * initialize gives the device a client id (kept in preferences) and, once the app has registered its
 * GTIntentService, reports that id to it the way the SDK does after registering with its server.
 * The registered service is where GTIntentService's intent helpers deliver messages.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private Context context;
    private Class<? extends GTIntentService> intentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context) {
        this.context = context.getApplicationContext();
        reportClientId();
    }

    /** The SDK 2.x start: the app's own PushService subclass hosts the push connection. */
    public synchronized void initialize(Context context, Class<? extends PushService> userPushService) {
        context.startService(new Intent(context, userPushService));
        initialize(context);
    }

    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        intentService = service;
        reportClientId();
    }

    /** The service class the app registered, or null; for tests delivering messages. */
    public synchronized Class<? extends GTIntentService> getRegisteredIntentService() {
        return intentService;
    }

    private void reportClientId() {
        if (context == null || intentService == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("gt_push", Context.MODE_PRIVATE);
        String clientId = prefs.getString("cid", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("cid", clientId).apply();
        }
        context.startService(GTIntentService.clientIdIntent(context, intentService, clientId));
    }
}
