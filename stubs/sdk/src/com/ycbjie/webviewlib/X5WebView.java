/*
 * Stand-in for the X5 web view helper library's X5WebView, written for this app: the bridge web view
 * with the library's web view client and chrome client installed, reachable through their getters.
 */
package com.ycbjie.webviewlib;

import android.content.Context;
import android.util.AttributeSet;

public class X5WebView extends BridgeWebView {

    private final X5WebViewClient x5WebViewClient = new X5WebViewClient();
    private final X5WebChromeClient x5WebChromeClient = new X5WebChromeClient();

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(x5WebViewClient);
        setWebChromeClient(x5WebChromeClient);
    }

    public X5WebViewClient getX5WebViewClient() {
        return x5WebViewClient;
    }

    public X5WebChromeClient getX5WebChromeClient() {
        return x5WebChromeClient;
    }
}
