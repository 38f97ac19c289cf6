package com.ralvovio.unipaper.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import app.config.AppConfig;
import appconfig.QzoneShareTask;
import bean.RouterEvent;
import app.share.AppUtils;
import sharing.BaseShare;

import java.lang.ref.WeakReference;
import java.util.Objects;

import p6.f_2;

/**
 * Same flow as QqShare but tagged "qzone" and built from QzoneShareTask.
 */
public class QzoneShare extends BaseShare {

    public Activity activity;
    public Tencent tencent;
    public IUiListener listener;
    public ShareProgressHandler handler;

    public QzoneShare(Activity context, RouterEvent info, ShareProgressHandler progressHandler) {
        super(context.getApplicationContext(), info);
        this.activity = context;
        this.handler = progressHandler;
        this.tencent = AppConfig.getTencentInstance(activity.getApplicationContext());
        this.listener = new QzoneListener(activity);
    }

    @Override
    public void share() {
        AppUtils config = AppUtils.DEFAULT;
        RouterEvent info = shareInfo;
        QzoneShareTask task = new QzoneShareTask(config, info);
        // Unlike QqShare, the first scheduling step here is d, not g, with the same scheduler.
        new p6.b<>(task).d(g6.a_2.a())
                .c(new j6.c_2() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        Bundle msg = (Bundle) o;
                        // Qzone content is also sent through shareToQQ; the bundle from the task
                        // decides the target.
                        tencent.shareToQQ(activity, msg, listener);
                        Objects.requireNonNull(msg, "item is null");
                        return t6.a_2.b(new f_2<>(msg));
                    }
                }).g(u6.a_2.a).d(g6.a_2.a()).e(new j6.b() {
            @Override
            public void accept(Object data) throws Exception {
                onShareSent();
                // Action 3 marks the share as sent so the host activity closes on return.
                handler.dispatch(3, new ShareProgressHandler.ShareMessage("qzone", shareInfo));
            }
        }, l6.a_2.d, l6.a_2.b, l6.a_2.c);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this request code is passed on to the Tencent SDK.
        if(requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data, listener);
        }
    }

    @Override
    public void release() {
    }

    /**
     * Weak reference prevents callbacks from reaching a destroyed activity or keeping it alive.
     */
    public class QzoneListener implements IUiListener  {

        public QzoneListener(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        public WeakReference<Activity> activityRef = null;

        public final boolean isActivityAlive() {
            return activityRef != null && activityRef.get() != null;
        }

        @Override
        public void onCancel() {
            if(isActivityAlive()) {
                handler.dispatch(5, new ShareProgressHandler.ShareMessage("qzone", shareInfo));
            }
        }

        @Override
        public void onComplete(Object response) {
            if(isActivityAlive()) {
                handler.dispatch(4, new ShareProgressHandler.ShareMessage("qzone", shareInfo));
            }
        }

        @Override
        public void onError(UiError uiError) {
            if(isActivityAlive()) {
                handler.dispatch(6, new ShareProgressHandler.ShareMessage("qzone", shareInfo));
            }
        }

        @Override
        public void onWarning(int i) {

        }
    }

}
