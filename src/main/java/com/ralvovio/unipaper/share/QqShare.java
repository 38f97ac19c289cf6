package com.ralvovio.unipaper.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import app.config.AppConfig;
import appconfig.QqShareTask;
import bean.RouterEvent;
import app.share.AppUtils;
import sharing.BaseShare;

import java.lang.ref.WeakReference;
import java.util.Objects;

import p6.f_2;

/**
 * Shares to QQ through the Tencent SDK and maps its callbacks to progress actions 3 to 6.
 */
public class QqShare extends BaseShare {

    public Activity activity;

    public Tencent tencent;
    public IUiListener listener;
    public ShareProgressHandler handler;

    public QqShare(Activity context, RouterEvent info, ShareProgressHandler progressHandler) {
        // The base keeps the application context; the activity is kept separately because the SDK
        // launches from it.
        super(context.getApplicationContext(), info);
        this.activity = context;
        this.handler = progressHandler;
        this.tencent = AppConfig.getTencentInstance(context.getApplicationContext());
        this.listener = new QqListener(activity);
    }

    @Override
    public void share() {
        AppUtils config = AppUtils.DEFAULT;
        RouterEvent info = shareInfo;
        QqShareTask task = new QqShareTask(config, info);
        new p6.b<>(task).g(g6.a_2.a())
                .c(new j6.c_2() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        Bundle msg = (Bundle) o;
                        // The SDK call happens inside the chain, after the task has built the
                        // bundle.
                        tencent.shareToQQ(activity, msg, listener);
                        // Fails only after shareToQQ has already been called with the bundle.
                        Objects.requireNonNull(msg, "item is null");
                        return t6.a_2.b(new f_2<>(msg));
                    }
                }).g(u6.a_2.a).d(g6.a_2.a()).e(new j6.b() {
            @Override
            public void accept(Object data) throws Exception {
                onShareSent();
                // Action 3 makes the host activity close when the user comes back.
                handler.dispatch(3, new ShareProgressHandler.ShareMessage("qq", shareInfo));
            }
        }, l6.a_2.d, l6.a_2.b, l6.a_2.c);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this request code is routed to the Tencent SDK; others are ignored.
        if(requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data, listener);
        }
    }

    @Override
    public void release() {
    }

    /**
     * Holds the activity weakly so a late SDK callback neither leaks nor reports into a destroyed
     * screen.
     */
    public class QqListener implements IUiListener {

        public QqListener(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        public WeakReference<Activity> activityRef = null;

        public final boolean isActivityAlive() {
            return activityRef != null && activityRef.get() != null;
        }

        @Override
        public void onCancel() {
            if(isActivityAlive()) {
                handler.dispatch(5, new ShareProgressHandler.ShareMessage("qq", shareInfo));
            }
        }

        @Override
        public void onComplete(Object response) {
            if(isActivityAlive()) {
                handler.dispatch(4, new ShareProgressHandler.ShareMessage("qq", shareInfo));
            }
        }

        @Override
        public void onError(UiError uiError) {
            if(isActivityAlive()) {
                handler.dispatch(6, new ShareProgressHandler.ShareMessage("qq", shareInfo));
            }
        }

        @Override
        public void onWarning(int i) {

        }
    }

}
