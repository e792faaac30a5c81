/*
 * Gets each stage of a full-screen video ad, along with the AdConfig of its request. AdJobsTest
 * sees the order onLoadSuccess, onCached, onAdShow, onVideoComplete, onAdClose.
 */
package com.telrotia.smallgamesdk.callback;

import com.telrotia.smallgamesdk.model.AdConfig;

public interface FullScreenVideoAdCallBack {

    void onIdle(AdConfig adConfig);

    /**
     * 广告加载或下载失败回调
     */
    void onError(AdConfig adConfig, int code, String message);

    /**
     * 广告返回回调
     */
    void onLoadSuccess(AdConfig adConfig);

    /**
     * 视频缓存完成
     */
    void onCached(AdConfig adConfig);

    void onAdShow(AdConfig adConfig);

    void onAdVideoBarClick(AdConfig adConfig);

    void onAdClose(AdConfig adConfig);

    void onVideoComplete(AdConfig adConfig);

    void onSkippedVideo(AdConfig adConfig);
}
