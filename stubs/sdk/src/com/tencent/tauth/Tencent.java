/*
 * Stand-in for the QQ open SDK's com.tencent.tauth.Tencent, written for this app. The QQ app is absent,
 * so this class plays its part: login answers the listener with a QQ-style login JSON (a fresh
 * "qq-" access token and this app's openid) and keeps the session; shareToQQ keeps the shared bundle
 * in lastShare and answers the listener with a JSON of what was shared; onActivityResultData decodes a
 * result Intent in the SDK's layout. Answers arrive on the main thread, as they would after returning
 * from the QQ app.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class Tencent {

    /** The last bundle handed to shareToQQ, for tests to read. */
    public static volatile Bundle lastShare;

    private static final int REQUEST_LOGIN = 11101;
    private static final int REQUEST_QQ_SHARE = 10103;
    private static final int REQUEST_QZONE_SHARE = 10104;
    private static final long EXPIRES_IN = 7776000L;

    private static Tencent instance;

    private final String appId;
    private final String packageName;
    private String accessToken;
    private long expiresAt;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.packageName = context.getPackageName();
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        if (instance == null || !instance.appId.equals(appId)) {
            instance = new Tencent(appId, context);
        }
        return instance;
    }

    public synchronized boolean isSessionValid() {
        return accessToken != null && System.currentTimeMillis() < expiresAt;
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        final JSONObject answer = new JSONObject();
        try {
            String token = "qq-" + UUID.randomUUID();
            String openId = UUID.nameUUIDFromBytes((appId + ":" + packageName).getBytes(StandardCharsets.UTF_8))
                    .toString().replace("-", "").toUpperCase();
            answer.put("ret", 0);
            answer.put("openid", openId);
            answer.put("access_token", token);
            answer.put("expires_in", EXPIRES_IN);
            synchronized (this) {
                accessToken = token;
                expiresAt = System.currentTimeMillis() + EXPIRES_IN * 1000;
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        answerOnMainThread(listener, answer);
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        lastShare = new Bundle(params);
        JSONObject answer = new JSONObject();
        try {
            answer.put("ret", 0);
            for (String key : params.keySet()) {
                answer.put(key, params.get(key));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        answerOnMainThread(listener, answer);
    }

    /**
     * Decodes a result returned to one of the SDK's request codes: extra "key_response" (JSON) answers
     * onComplete, "key_error_code"/"key_error_msg"/"key_error_detail" answer onError, no data or a
     * cancelled result answers onCancel. Other request codes are not the SDK's and give false.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN && requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE) {
            return false;
        }
        if (listener == null) {
            return true;
        }
        if (data == null || resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        } else if (data.hasExtra("key_error_code")) {
            listener.onError(new UiError(data.getIntExtra("key_error_code", -1),
                    data.getStringExtra("key_error_msg"), data.getStringExtra("key_error_detail")));
        } else {
            String response = data.getStringExtra("key_response");
            try {
                listener.onComplete(new JSONObject(response == null ? "" : response));
            } catch (JSONException e) {
                listener.onError(new UiError(-4, "bad response", e.getMessage()));
            }
        }
        return true;
    }

    private static void answerOnMainThread(final IUiListener listener, final JSONObject answer) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(answer);
            }
        });
    }
}
