/*
 * Listener for splash ad events; only onLoadError takes arguments, a code and a message.
 */
package com.telrotia.smallgamesdk.callback;

public interface SplashAdCallBack {
    void onIdle();
    void onSplashAdLoad();

    void onTimeout();

    void onLoadError(int code, String message);

    void onAdShow();

    void onAdClicked();

    void onAdSkip();

    void onAdTimeOver();
}
