/*
 * Stand-in for the QQ open SDK's com.tencent.tauth.IUiListener, written for this app: the callback
 * through which Tencent reports a sign-in or share answer.
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
