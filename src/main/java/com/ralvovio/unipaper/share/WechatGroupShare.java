/*
 * Sends one share through the WeChat API with WechatGroupShareTask and reports progress under the
 * tag "group". share() first registers a ShareResultReceiver on the application context for the
 * three result actions. It then runs the task on an io thread and dispatches code 3 on the main
 * thread. Results arrive later as broadcasts and become codes 4, 5 or 6. release() must be called
 * to unregister the receiver, which otherwise stays registered after the activity is gone.
 */
package com.ralvovio.unipaper.share;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import config.AppConfig;
import appconfig.WechatGroupShareTask;
import appconfig.WxShareHelper;
import bean.RouterEvent;
import sharing.BaseShare;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

public class WechatGroupShare extends BaseShare {

    /**
     * Application context, so the receiver registered on it is not tied to the activity's
     * lifetime.
     */
    public Context context;
    public IWXAPI api;
    public BroadcastReceiver receiver;
    public ShareProgressHandler handler;

    public WechatGroupShare(Activity context, RouterEvent info, ShareProgressHandler progressHandler) {
        super(context.getApplicationContext(), info);
        this.context = context.getApplicationContext();
        this.handler = progressHandler;
        this.api = AppConfig.getWxApiInstance(context.getApplicationContext());
    }

    @Override
    public void release() {
        try {
            // If no receiver is registered, unregisterReceiver throws IllegalArgumentException; it
            // is logged and ignored.
            context.unregisterReceiver(receiver);
        }catch (Exception e) {
            Log.e("WXregShareReceiver", "unreg receiver error", e);
        }
        receiver = null;
    }

    @Override
    public void share() {
        try {
            // Calling share() again drops the old receiver first, so one broadcast cannot dispatch
            // its result twice.
            if(receiver != null) {
                context.unregisterReceiver(receiver);
                receiver = null;
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction("ACTION_WX_SHARE_RESULT_SUCCESS");
            filter.addAction("ACTION_WX_SHARE_RESULT_ERROR");
            filter.addAction("ACTION_WX_SHARE_RESULT_CANCEL");
            receiver = new ShareResultReceiver();
            // From Android 13 on, the receiver is registered as not exported, so only broadcasts
            // sent within this app reach it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            else context.registerReceiver(receiver, filter);
        } catch (Exception e) {
            // A registration failure is only logged. The share still goes out, but no result code
            // can arrive for it.
            Log.e("WXregShareReceiver", "reg receiver error", e);
        }
        WxShareHelper config = WxShareHelper.INSTANCE;
        IWXAPI api = this.api;
        RouterEvent info = shareInfo;
        WechatGroupShareTask task = new WechatGroupShareTask(config, info, api);
        // An exception in the task goes to RxJava's missing-error handler, so this chain never
        // dispatches code 6.
        Observable.fromCallable(task)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object req) throws Exception {
                onShareSent();
                handler.dispatch(3, new ShareProgressHandler.ShareMessage("group", shareInfo));
            }
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    /**
     * Runs on the main thread and checks each action on its own; any other action dispatches
     * nothing.
     */
    public class ShareResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if("ACTION_WX_SHARE_RESULT_SUCCESS".equals(action)) {
                handler.dispatch(4, new ShareProgressHandler.ShareMessage("group", shareInfo));
            }
            if("ACTION_WX_SHARE_RESULT_CANCEL".equals(action)) {
                handler.dispatch(5, new ShareProgressHandler.ShareMessage("group", shareInfo));
            }
            if("ACTION_WX_SHARE_RESULT_ERROR".equals(action)) {
                handler.dispatch(6, new ShareProgressHandler.ShareMessage("group", shareInfo));
            }
        }
    }
}
