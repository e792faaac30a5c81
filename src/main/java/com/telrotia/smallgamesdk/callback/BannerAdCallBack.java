package com.telrotia.smallgamesdk.callback;

/**
 * Banner ads answer the same calls as interstitial ones: loaded, rendered, shown, clicked, or an
 * error (a failed load, render or download).
 */
public interface BannerAdCallBack extends InterstitialAdCallBack {
}
