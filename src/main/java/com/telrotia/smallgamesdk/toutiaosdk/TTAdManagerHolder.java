package com.telrotia.smallgamesdk.toutiaosdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.telrotia.smallgamesdk.SmallGameSdk;
import com.telrotia.smallgamesdk.model.AdParameter;

/**
 * Holds the ad SDK. init sets it up with the app id of the server's ad config; get gives its
 * manager at any time, before init too, since TTSplashActivity loads its ad at launch.
 */
public class TTAdManagerHolder {

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        AdParameter config = SmallGameSdk.instance().getAdConfig();
        TTAdSdk.init(context, config == null ? "" : config.getToutiao_ad_appid());
    }
}
