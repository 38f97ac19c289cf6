/*
 * Sends one share through the WeChat API with WechatShareTask and reports progress under the tag
 * "wechat". share() registers a ShareResultReceiver on the application context for the success,
 * error and cancel actions before starting the task. The task runs on an io thread, and code 3 is
 * dispatched on the main thread when it finishes. The receiver later turns the result broadcast
 * into code 4, 5 or 6 and stays registered until release().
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
import appconfig.WechatShareTask;
import appconfig.WxShareHelper;
import bean.RouterEvent;
import sharing.BaseShare;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

public class WechatShare extends BaseShare {

    /**
     * Application context, so the receiver stays registered beyond the activity until release()
     * removes it.
     */
    public Context context;
    public IWXAPI api;
    public BroadcastReceiver receiver;
    public ShareProgressHandler handler;

    public WechatShare(Activity context, RouterEvent info, ShareProgressHandler progressHandler) {
        super(context.getApplicationContext(), info);
        this.context = context.getApplicationContext();
        this.handler = progressHandler;
        this.api = AppConfig.getWxApiInstance(context.getApplicationContext());
    }

    @Override
    public void release() {
        try {
            // Unregistering a receiver that was never registered throws IllegalArgumentException;
            // that is logged at debug level and ignored.
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            Log.d("WXregReceiver", "unreg receiver error", e);
        }
        receiver = null;
    }

    @Override
    public void share() {
        try {
            // Any receiver left from an earlier share() is removed first, so a result broadcast
            // reaches only one receiver.
            if(receiver != null) {
                context.unregisterReceiver(receiver);
                receiver = null;
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction("ACTION_WX_SHARE_RESULT_SUCCESS");
            filter.addAction("ACTION_WX_SHARE_RESULT_ERROR");
            filter.addAction("ACTION_WX_SHARE_RESULT_CANCEL");
            receiver = new ShareResultReceiver();
            // On Android 13 and later, the not-exported flag restricts the receiver to broadcasts
            // from this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            else context.registerReceiver(receiver, filter);
            Log.d("WXregReceiver", "reg receiver success");
        } catch (Exception e) {
            // If registration fails, the share is still sent, but its result can no longer be
            // reported.
            Log.d("WXregReceiver", "reg receiver error", e);
        }
        WxShareHelper config = WxShareHelper.INSTANCE;
        IWXAPI api = this.api;
        RouterEvent info = shareInfo;
        WechatShareTask task = new WechatShareTask(config, info, api);
        // Errors from the task are not handled by this consumer; they go to RxJava's missing-error
        // handler, so none becomes code 6.
        Observable.fromCallable(task)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object req) throws Exception {
                onShareSent();
                handler.dispatch(3, new ShareProgressHandler.ShareMessage("wechat", shareInfo));
            }
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    /**
     * Called on the main thread; each action is compared separately, and unknown actions produce
     * no code.
     */
    public class ShareResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if("ACTION_WX_SHARE_RESULT_SUCCESS".equals(action)) {
                handler.dispatch(4, new ShareProgressHandler.ShareMessage("wechat", shareInfo));
            }
            if("ACTION_WX_SHARE_RESULT_CANCEL".equals(action)) {
                handler.dispatch(5, new ShareProgressHandler.ShareMessage("wechat", shareInfo));
            }
            if("ACTION_WX_SHARE_RESULT_ERROR".equals(action)) {
                handler.dispatch(6, new ShareProgressHandler.ShareMessage("wechat", shareInfo));
            }
        }
    }
}
