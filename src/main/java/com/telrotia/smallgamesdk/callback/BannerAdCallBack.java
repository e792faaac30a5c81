package com.telrotia.smallgamesdk.callback;

import com.telrotia.smallgamesdk.model.AdConfig;

public interface BannerAdCallBack {

    void onIdle(AdConfig adConfig);

    /**
     * 广告加载完成回调
     */
    void onNativeAdLoad(AdConfig adConfig);

    /**
     * 广告加载或渲染失败回调
     */
    void onError(AdConfig adConfig, int code, String message);

    /**
     * 广告渲染成功回调
     */
    void onRenderSuccess(AdConfig adConfig);

    /**
     * 广告显示的回调
     */
    void onAdShow(AdConfig adConfig);

    /**
     * 广告的点击回调
     */
    void onAdClicked(AdConfig adConfig);
}
