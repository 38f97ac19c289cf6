/*
 * Stand-in for the X5 web view helper library's DefaultHandler, written for this app: the handler of
 * bridge messages sent to no registered handler name; it tells the page that nothing handled it.
 */
package com.ycbjie.webviewlib;

public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("no handler for: " + data);
        }
    }
}
