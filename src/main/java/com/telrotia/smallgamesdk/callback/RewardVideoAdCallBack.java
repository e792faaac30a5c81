/*
 * Gets each stage of a reward video ad, along with the AdConfig of its request. Loading ends at
 * onRewardVideoCached; the game passes that AdConfig to showRewardVideoAd to play. A play then
 * brings onAdShow, onVideoComplete, onRewardVerify and onAdClose.
 */
package com.telrotia.smallgamesdk.callback;

import com.telrotia.smallgamesdk.model.AdConfig;

public interface RewardVideoAdCallBack {

    void onIdle(AdConfig adConfig);

    /**
     * 广告加载失败回调
     */
    void onLoadError(AdConfig adConfig, int code, String message);

    /**
     * 广告返回回调
     */
    void onRewardVideoAdLoad(AdConfig adConfig);

    /**
     * 视频缓存完成, 可以播放
     */
    void onRewardVideoCached(AdConfig adConfig);

    void onAdShow(AdConfig adConfig);

    void onAdVideoBarClick(AdConfig adConfig);

    void onAdClose(AdConfig adConfig);

    void onVideoComplete(AdConfig adConfig);

    void onVideoError(AdConfig adConfig);

    /**
     * 奖励验证回调, 发放奖励由游戏处理
     */
    void onRewardVerify(AdConfig adConfig, boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

    void onSkippedVideo(AdConfig adConfig);
}
