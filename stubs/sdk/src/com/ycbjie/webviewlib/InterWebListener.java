/*
 * Stand-in for the X5 web view helper library's InterWebListener, written for this app: what the
 * library's web view and chrome clients report to the screen (progress, title, errors).
 */
package com.ycbjie.webviewlib;

public interface InterWebListener {

    void hindProgressBar();

    void showErrorView(int type);

    void startProgress(int newProgress);

    void showTitle(String title);
}
