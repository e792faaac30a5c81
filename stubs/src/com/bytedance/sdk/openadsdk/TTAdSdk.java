/*
 * Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry serves. It is no
 * rebuild: it shows a plain placeholder for each ad and answers the calls the SDK makes.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * The ad SDK's entry point: keeps the app id it is set up with, and gives its one manager.
 */
public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    private static volatile String sAppId;

    public static void init(Context context, String appId) {
        sAppId = appId;
    }

    public static String getAppId() {
        return sAppId;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
