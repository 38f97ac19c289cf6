/*
 * Sends one share through the Tencent SDK and turns the SDK's answers into ShareProgressHandler
 * codes tagged "qq". share() builds the message Bundle with QqShareTask and passes it to
 * tencent.shareToQQ together with the QqListener. Code 3 is reported once that call returns. The
 * outcome comes back only if the host activity forwards its onActivityResult here: request 10103
 * then goes to Tencent.onActivityResultData, which calls the listener's cancel, complete or error
 * method.
 */
package com.ralvovio.unipaper.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import config.AppConfig;
import appconfig.QqShareTask;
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

public class QqShare extends BaseShare {

    /**
     * Strong reference passed to shareToQQ; the listener keeps only a weak reference to the same
     * activity.
     */
    public Activity activity;

    public Tencent tencent;
    public IUiListener listener;
    public ShareProgressHandler handler;

    public QqShare(Activity context, RouterEvent info, ShareProgressHandler progressHandler) {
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
        // The subscribeOn nearest the source decides where it runs, so QqShareTask and shareToQQ
        // both run on the main thread. The later subscribeOn(io) does not move them, and the
        // consumer also runs on the main thread.
        Observable.fromCallable(task).subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        Bundle msg = (Bundle) o;
                        tencent.shareToQQ(activity, msg, listener);
                        // The Bundle goes on as the single item whose arrival triggers the code 3
                        // report.
                        Objects.requireNonNull(msg, "item is null");
                        return Observable.just(msg);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object data) throws Exception {
                // An error from the task or the SDK call goes to RxJava's missing-error handler,
                // not to this consumer, so no code 6 is dispatched for it.
                onShareSent();
                handler.dispatch(3, new ShareProgressHandler.ShareMessage("qq", shareInfo));
            }
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 10103 is passed to the SDK; results for any other request are ignored
        // here.
        if(requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data, listener);
        }
    }

    @Override
    public void release() {
    }

    /**
     * Maps the SDK outcomes to codes 5 (cancel), 4 (complete) and 6 (error), each tagged "qq". An
     * outcome is dropped once the weakly held activity has been collected.
     */
    public class QqListener implements IUiListener {

        public QqListener(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * This field is declared after the constructor, but its null initializer runs before the
         * constructor body, so the assignment made there stands.
         */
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
