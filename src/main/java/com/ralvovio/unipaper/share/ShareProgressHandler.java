/*
 * Turns the numeric codes 2 to 6 into calls on a single ShareListener. The share classes call
 * dispatch, which takes a Message from a main-looper Handler and runs handleMessage directly. The
 * listener is therefore called at once on the thread that dispatches, not posted to the main
 * thread. Any other code does nothing.
 */
package com.ralvovio.unipaper.share;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import bean.RouterEvent;

public class ShareProgressHandler {

    public ShareListener listener;

    public ShareProgressHandler(ShareListener shareListener) {
        this.listener = shareListener;
    }

    /**
     * The message is recycled right after handling, so a listener must not keep msg. shareMessage
     * may be null.
     */
    public void dispatch(int action, ShareMessage shareMessage){
        Handler handler = this.handler;
        Message message = handler.obtainMessage(action, shareMessage);
        this.handler.handleMessage(message);
        message.recycle();
    }

    /**
     * This Handler is used only to obtain Messages; dispatch calls handleMessage itself and never
     * sends through the looper.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int action = msg.what;
            RouterEvent shareBean = null;
            String platform = null;
            // The cast accepts a null obj; any other object type throws ClassCastException.
            ShareMessage shareMessage = (ShareMessage) msg.obj;
            switch (action) {
                //开始准备数据
                case 2:
                    listener.onReadyToShare();
                    break;
                //分享已发出
                case 3:
                    listener.onSharing();
                    break;
                //分享成功
                case 4:
                    // Success and cancel take platform and bean from the message, or nulls when
                    // there is none. For example, ShareMessage("qq", bean) with code 4 becomes
                    // onSharedSuccessfully("qq", bean).
                    if (shareMessage != null) {
                        platform = shareMessage.platform;
                        shareBean = shareMessage.shareBean;
                    }
                    listener.onSharedSuccessfully(platform, shareBean);
                    break;
                //分享被取消
                case 5:
                    if (shareMessage != null) {
                        platform = shareMessage.platform;
                        shareBean = shareMessage.shareBean;
                    }
                    listener.onSharedCanceled(platform, shareBean);
                    break;
                //分享出错
                case 6:
                    // Error ignores the message and passes nulls, so the listener cannot tell
                    // which platform failed.
                    listener.onSharedError(null, null);
                    break;
            }
        }
    };

    public static class ShareMessage {
        public String platform;
        public RouterEvent shareBean;
        public ShareMessage(String platform, RouterEvent shareBean) {
            this.platform = platform;
            this.shareBean = shareBean;
        }
    }

    public interface ShareListener {

        void onReadyToShare();

        void onSharing();

        void onSharedSuccessfully(String platform, RouterEvent shareBean);

        void onSharedCanceled(String platform, RouterEvent shareBean);

        void onSharedError(String platform, RouterEvent shareBean);
    }

}
