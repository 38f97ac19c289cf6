/*
 * Stand-in for the X5 web view helper library's X5WebChromeClient, written for this app: passes the
 * page's load progress and title on to the InterWebListener.
 */
package com.ycbjie.webviewlib;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class X5WebChromeClient extends WebChromeClient {

    private InterWebListener webListener;

    public void setWebListener(InterWebListener listener) {
        webListener = listener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (webListener != null) {
            webListener.startProgress(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (webListener != null) {
            webListener.showTitle(title);
        }
    }
}
