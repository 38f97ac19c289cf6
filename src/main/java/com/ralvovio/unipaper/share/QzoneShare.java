/*
 * Sends one share through the Tencent SDK and reports its progress to ShareProgressHandler under
 * the tag "qzone". share() builds the Bundle with QzoneShareTask and passes it to
 * tencent.shareToQQ together with the QzoneListener. Code 3 is reported after that call returns.
 * The final outcome arrives only when the host activity forwards request 10103 from
 * onActivityResult, which lets Tencent.onActivityResultData call the listener.
 */
package com.ralvovio.unipaper.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import config.AppConfig;
import appconfig.QzoneShareTask;
import bean.RouterEvent;
import app.share.AppUtils;
import sharing.BaseShare;

import java.lang.ref.WeakReference;
import java.util.Objects;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

public class QzoneShare extends BaseShare {

    /**
     * Strong reference used for the SDK call, while QzoneListener watches the same activity only
     * through a weak reference.
     */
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
        // Because observeOn comes first, the subscribeOn(io) further down is the one nearest the
        // source. QzoneShareTask therefore runs on an io thread, and only the flatMap body,
        // including shareToQQ, moves to the main thread.
        QzoneShareTask task = new QzoneShareTask(config, info);
        // Unlike QqShare, the first scheduling step here is observeOn, not subscribeOn, with the same
        // scheduler.
        Observable.fromCallable(task).observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        Bundle msg = (Bundle) o;
                        tencent.shareToQQ(activity, msg, listener);
                        // Passing the Bundle on as the single item is what lets the consumer below
                        // report code 3.
                        Objects.requireNonNull(msg, "item is null");
                        return Observable.just(msg);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object data) throws Exception {
                // Errors from the task or the SDK call go to RxJava's missing-error handler
                // instead of this consumer, so none of them becomes code 6.
                onShareSent();
                handler.dispatch(3, new ShareProgressHandler.ShareMessage("qzone", shareInfo));
            }
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are not handed to the SDK, so their results never reach the
        // listener.
        if(requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data, listener);
        }
    }

    @Override
    public void release() {
    }

    /**
     * Turns cancel, complete and error into codes 5, 4 and 6 tagged "qzone". Each is skipped once
     * the weakly referenced activity has been collected.
     */
    public class QzoneListener implements IUiListener  {

        public QzoneListener(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Its null initializer runs before the constructor body, so the reference assigned in the
         * constructor is kept.
         */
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
