/*
 * Stand-in for the X5 web view helper library's BridgeHandler, written for this app: handles one
 * message that a page sends through the JS bridge, answering through the CallBackFunction.
 */
package com.ycbjie.webviewlib;

public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
