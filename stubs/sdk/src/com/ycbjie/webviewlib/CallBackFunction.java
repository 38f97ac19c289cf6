/*
 * Stand-in for the X5 web view helper library's CallBackFunction, written for this app: the answer
 * to a bridge message, handed back to the page.
 */
package com.ycbjie.webviewlib;

public interface CallBackFunction {

    void onCallBack(String data);
}
