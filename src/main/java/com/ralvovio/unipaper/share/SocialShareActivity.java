/*
 * Hosts one share flow. onCreate reads the request from the intent, either as JSON text under
 * "protocol" or as a parcelable list under "share_info", and shows a ShareDialog. Progress returns
 * through the ShareProgressHandler built from the listener field. Code 3 sets shareSent, and
 * success, cancel or error calls ShareOutcome.shareCallback, clears it and finishes. shareSent,
 * resultReceived and callback survive recreation through the saved state, so a recreated activity
 * that sent a share but got no answer reports a cancel and closes.
 */
package com.ralvovio.unipaper.share;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import bean.RouterEvent;
import sharing.BaseShare;
import sharing.ShareOutcome;
import sharing.ShareDialog;
import static com.ralvovio.unipaper.common.UIUtilsKt.showToast;

/**
 * Transparent host for one share flow: parses the share request, shows the dialog and reports the
 * outcome to ShareOutcome.shareCallback once.
 */
public class SocialShareActivity extends AppCompatActivity {

    /**
     * Set by onSharing when a platform reports code 3, and saved across recreation.
     */
    public boolean shareSent;
    /**
     * Callback name from the JSON request, passed to every ShareOutcome call. It stays null for
     * "share_info" requests unless restored from saved state.
     */
    public String callback;
    /**
     * Released in onDestroy and given activity results when non-null.
     */
    public BaseShare platformShare;
    public ShareProgressHandler progressHandler;
    public ShareDialog shareDialog;
    /**
     * Set only on success. After recreation, a share that was sent but is not marked here counts
     * as canceled.
     */
    public boolean resultReceived;

    public ShareProgressHandler.ShareListener listener = new ShareProgressHandler.ShareListener() {

        @Override
        public void onReadyToShare() {
            Log.d("shareProgressHandler", "begin prepare data");
        }

        @Override
        public void onSharing() {
            Log.d("shareProgressHandler", "share send");
            shareSent = true;
        }

        @Override
        public void onSharedSuccessfully(String platform, RouterEvent shareBean) {
            // Marked first, so a state save during the calls below does not record this share as
            // unanswered.
            resultReceived = true;
            Log.d("shareProgressHandler", "receive share result");
            showToast("\u5206\u4eab\u6210\u529f");
            Intent intent = new Intent();
            // Other components learn of the success from this broadcast, which carries the
            // RouterEvent under "BORADCAST_KEY_SHARE_BEAN".
            intent.setAction("ACTION_GLOABL_SHARE_SUCCESS");
            intent.putExtra("BORADCAST_KEY_SHARE_BEAN", shareBean);
            sendBroadcast(intent);
            ShareOutcome.ShareCallback shareCallback = ShareOutcome.shareCallback;
            if (shareCallback != null) {
                shareCallback.onShareSuccess(shareBean, platform, callback);
                // Clearing the static callback means only the first outcome reaches it; a later
                // success, cancel or error skips the call.
                ShareOutcome.shareCallback = null;
            }
            finish();
        }

        @Override
        public void onSharedCanceled(String platform, RouterEvent shareBean) {
            Log.e("shareProgressHandler", "share cancel");
            ShareOutcome.ShareCallback shareCallback = ShareOutcome.shareCallback;
            if (shareCallback != null) {
                shareCallback.onShareCancel(shareBean, platform, callback);
                ShareOutcome.shareCallback = null;
            }
            finish();
        }

        @Override
        public void onSharedError(String platform, RouterEvent shareBean) {
            Log.e("shareProgressHandler", "share error");
            // The caller's callback knows no error: a failed share ends it as a cancel.
            ShareOutcome.ShareCallback shareCallback = ShareOutcome.shareCallback;
            if (shareCallback != null) {
                shareCallback.onShareCancel(shareBean, platform, callback);
                ShareOutcome.shareCallback = null;
            }
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.overridePendingTransition(0, 0);//动画修复
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            shareSent = savedInstanceState.getBoolean("save_key_share_send", false);
            resultReceived = savedInstanceState.getBoolean("save_key_received_result", false);
            callback = savedInstanceState.getString("save_key_js_callback");
            // A share that left the app and never reported back is ended as a cancel with null
            // bean and platform. finish() does not return, so the code below still builds the
            // handler and parses the intent.
            if(shareSent && !resultReceived) {
                Log.d("SocialShareActivity", "resume , go to finish");
                ShareOutcome.ShareCallback shareCallback = ShareOutcome.shareCallback;
                if (shareCallback != null) {
                    shareCallback.onShareCancel(null, null, callback);
                    ShareOutcome.shareCallback = null;
                }
                finish();
            }
        }
        progressHandler = new ShareProgressHandler(listener);

        // A null intent finishes at once. An intent with neither "protocol" nor "share_info" shows
        // nothing and leaves the activity open.
        if (getIntent() == null) {
            Log.e("initShare", "intent is null");
            finish();
        } else {
            //json格式分享信息
            if (getIntent().hasExtra("protocol")) {
                ArrayList<RouterEvent> shareInfo = null;
                String str = getIntent().getStringExtra("protocol");
                try {
                    JSONObject o = new JSONObject(str);
                    // Without a shareConfig array, shareInfo stays null and showShareDialog
                    // finishes the activity.
                    JSONArray shareConfig = o.optJSONArray("shareConfig");
                    if (shareConfig != null) {
                        String shareReportInfo = o.optString("shareReportInfo");
                        // optString yields an empty string for a missing key, so a JSON request
                        // without "callback" stores "" rather than null.
                        callback = o.optString("callback");
                        ArrayList<RouterEvent> list = new ArrayList<>();
                        for (int i = 0; i < shareConfig.length(); i++) {
                            JSONObject json = shareConfig.getJSONObject(i);
                            RouterEvent share_info = new RouterEvent();
                            share_info.title = json.optString("title");
                            share_info.desc = json.optString("desc");
                            share_info.url = json.optString("url");
                            share_info.pic = json.optString("pic");
                            share_info.shareTo = json.optString("shareTo");
                            share_info.path = json.optString("path");
                            share_info.userName = json.optString("userName");
                            share_info.wxMiniProVersionType = json.optInt("wxMiniProVersionType");
                            share_info.withShareTicket = json.optBoolean("withShareTicket");
                            share_info.extraInfo = json.optString("extraInfo");
                            share_info.type = json.optString("type");
                            // Every entry gets the same top-level shareReportInfo.
                            share_info.shareReportInfo = shareReportInfo;
                            list.add(share_info);
                        }
                        // The list is assigned only after the whole loop, so one malformed entry
                        // leaves shareInfo null.
                        shareInfo = list;
                    }
                } catch (Exception e) {
                    Log.e("Share", e.getMessage(), e);
                    // finish() only schedules the close: showShareDialog still runs, finds null
                    // and calls finish again.
                    finish();
                }
                showShareDialog(shareInfo);
            } else if (getIntent().hasExtra("share_info")) {
                //正常分享信息
                showShareDialog(getIntent().getParcelableArrayListExtra("share_info"));
            }
        }
    }

    /**
     * Null or empty input finishes the activity. One item goes straight to shareSingle without
     * show(); two or more are set as shareInfos and the dialog is shown.
     */
    public final void showShareDialog(ArrayList<RouterEvent> shareInfo) {
        if(shareInfo == null || shareInfo.size() == 0) {
            finish();
        }else {
            shareDialog = new ShareDialog(this);
            if (shareInfo.size() == 1) {
                shareDialog.shareSingle(shareInfo.get(0));
            } else {
                shareDialog.shareInfos = shareInfo;
                shareDialog.show();
            }
            // In either mode, dismissing the dialog finishes this activity, after which onDestroy
            // destroys the dialog.
            shareDialog.holder.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    SocialShareActivity.this.finish();
                }
            });
        }
    }

    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(0, 0); //退出时的动画修复
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from platform SDKs, such as QQ's request 10103, reach the share only while
        // platformShare is set.
        if(platformShare != null) {
            platformShare.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        // The share is released before the dialog is destroyed; for a WeChat share, this
        // unregisters its result receiver.
        if(platformShare != null){
            platformShare.release();
        }
        if(shareDialog != null) {
            shareDialog.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        /*分享发出后, 回到分享Activity时直接finish*/
        if(shareSent) {
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read in onCreate. shareSent true with resultReceived
        // false marks an unanswered share.
        outState.putBoolean("save_key_share_send", shareSent);
        outState.putString("save_key_js_callback", callback);
        outState.putBoolean("save_key_received_result", resultReceived);
        super.onSaveInstanceState(outState);
    }

}
