/*
 * Serves as the single game-facing entry point: it gates login, configuration, tracking and
 * lifecycle calls behind a successful init and forwards them to SmallGameSdk. init must run first,
 * because it stores the Activity, context and channel type, initialises SmallGameSdk and requests
 * permissions. Each ad method takes a generic callback and acts only when the channel type is 1.
 * It then reads the matching ad unit's code id, and optional width and height, from SmallGameSdk's
 * ad configuration. It builds an AdConfig with the TOUTIAO SDK type and hands it, with the
 * callback, to SmallGameSdk. Guest login chains a UUID lookup into a login request and reports
 * either failure to the same callback.
 */
package com.telrotia.smallgamesdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.telrotia.smallgamesdk.callback.BannerAdCallBack;
import com.telrotia.smallgamesdk.callback.FullScreenVideoAdCallBack;
import com.telrotia.smallgamesdk.callback.InterstitialAdCallBack;
import com.telrotia.smallgamesdk.callback.RewardVideoAdCallBack;
import com.telrotia.smallgamesdk.callback.SplashAdCallBack;
import com.telrotia.smallgamesdk.model.AdConfig;
import com.telrotia.smallgamesdk.model.AdConfiguration;
import com.telrotia.smallgamesdk.model.LoginConfig;
import com.telrotia.smallgamesdk.util.Util;

/**
 * Description: 游戏中心
 */

public class SDKPlatform<T> {
    /**
     * Lazily created singleton, declared with a raw type, so callers choose no type argument for
     * T.
     */
    private static SDKPlatform sInstance = null;
    private SmallGameSdk mSmallGameSdk;
    private Context mContext;
    private Activity mActivity;
    /**
     * Only the value 1 lets the show*Ad methods do anything; any other value, including the
     * default 0 before init, makes them return silently.
     */
    private int mChannelType; //广告渠道商

    /**
     * Gates login, config, tracking and lifecycle forwarding; the ad methods check only the
     * channel type and ad configuration instead.
     */
    private boolean isInit = false;

    private SDKPlatform() {
        mSmallGameSdk = SmallGameSdk.instance();

    }

    /**
     * The first call builds the instance and every later call returns that same object.
     */
    public static SDKPlatform getInstance() {
        if (sInstance == null) {
            synchronized (SDKPlatform.class) {
                if (sInstance == null) {
                    sInstance = new SDKPlatform();
                }
            }
        }
        return sInstance;
    }

    /**
     * @param activity    当前 Activity
     * @param channelType 广告渠道
     */
    public void init(Activity activity, int channelType) {
        // A null activity marks the platform uninitialised but leaves any Activity, context and
        // channel stored by an earlier init in place.
        if (activity == null) {
            isInit = false;
            return;
        }
        isInit = true;
        mContext = activity.getBaseContext();
        mActivity = activity;
        mChannelType = channelType;

        //初始化渠道
        mSmallGameSdk.init(mContext);
        // The permission request runs after SmallGameSdk has been initialised with the context.
        SmallGameSdk.instance().requestPermission(activity);
    }

    /**
     * 游客登录
     * @param callBack
     */
    public void guestLogin(LoginConfig loginConfig, SmallGameSdk.CallBack callBack) {
        // Before init this returns without ever calling the callback, so callers get neither onSuc
        // nor onFail.
        if (!isInit)
            return;

        loginByGuest(loginConfig, callBack);

    }
    /**
     * 游客登录
     *
     * @param callBack
     */
    private void loginByGuest(LoginConfig loginConfig,SmallGameSdk.CallBack callBack) {
        // Login needs a device UUID, so the UUID is fetched first and the login request is sent
        // only from its success path.
        mSmallGameSdk.getUUID(mActivity,new SmallGameSdk.CallBack() {
                    @Override
                    public void onSuc(String uuid) {
                        Log.e("uuid",uuid);
                        // The caller's LoginConfig is sent together with the freshly obtained
                        // UUID.
                        mSmallGameSdk.login(loginConfig,uuid
                                , new SmallGameSdk.CallBack() {
                                    @Override
                                    public void onSuc(String result) {
                                        callBack.onSuc(result);
                                    }

                                    @Override
                                    public void onFail(String message) {
                                        callBack.onFail(message);
                                    }
                                });                    }

                    @Override
                    public void onFail(String message) {
                        // A UUID failure goes to the same onFail as a login failure, so the caller
                        // cannot tell which step failed.
                        callBack.onFail(message);
                    }
        });
    }

    /**
     * 用户微信登录
     *
     * @param callBack
     */
    public void weChatLogin(final SmallGameSdk.CallBack callBack) {
        if (!isInit)
            return;
        // Uses the Activity stored by init rather than the base context.
        mSmallGameSdk.weChatLogin(mActivity, callBack);

    }


    /**
     * 显示开屏广告
     *
     * @param splashAdCallBack
     */

    public void showSplashAd(T splashAdCallBack) {
        if (mChannelType == 1) {
            // The generic argument is cast at run time, so passing anything but a SplashAdCallBack
            // throws ClassCastException.
            showSplash((SplashAdCallBack) splashAdCallBack);
        }
    }

    /**
     * 显示banner广告
     *
     * @param callBack
     */
    public void showBannerAd(AdConfiguration adConfiguration,T callBack) {
        if (mChannelType == 1) {
            showBanner(adConfiguration,(BannerAdCallBack) callBack);
        }
    }
    /**
     * 显示插屏广告
     *
     * @param callBack
     */
    public void showInsertTableAd(T callBack) {
        if (mChannelType == 1) {
            showInter((InterstitialAdCallBack) callBack);
        }
    }
    /**
     * 显示激励视频广告
     *
     * @param callBack
     */

    public void showRewardAd(AdConfiguration adConfiguration,T callBack) {
        if (mChannelType == 1) {
            showRewardVideo(adConfiguration, (RewardVideoAdCallBack) callBack);
        }
    }

    /**
     * 显示全屏广告
     *
     * @param callBack
     */


    public void showFullScreenAd(AdConfiguration configuration,T callBack) {
        // Unlike the other ad paths, the configuration check runs before the channel check and
        // logs under the "Primer" tag when the configuration is missing.
        if (mSmallGameSdk.getAdConfig() == null) {
            LogUtils.aTag("Primer", "mSmallGameSdk.getAdConfig() == null");
            return;
        }
        if (mChannelType == 1) {

            // The full-screen ad reuses the code id of the video_ad_id entry.
            String codeid = mSmallGameSdk.getAdConfig().getVideo_ad_id().getValue();
            LogUtils.aTag("Primer", "fullscreen codeid = " + codeid);

            // The size is always the full screen of the stored Activity, and only the express flag
            // comes from the caller's configuration.
            AdConfig config = new AdConfig();
            config.setContext(mActivity)
                    .setCodeId(codeid)
                    .setExpress(configuration.isExpress())
                    .setExpressW(Util.getScreenWidth(mActivity))
                    .setExpressH(Util.getScreenHeight(mActivity))
                    .setSdk_type(AdConfig.SDK_TYPE.TOUTIAO);

            mSmallGameSdk.loadFullScreenAd(config, (FullScreenVideoAdCallBack) callBack);

        }
    }

    private void showSplash(SplashAdCallBack callBack) {
        // Returns without notifying the callback when no ad configuration has been loaded.
        if (mSmallGameSdk.getAdConfig() == null) {
            return;
        }
        String splash_codeId = mSmallGameSdk.getAdConfig().getSplash_ad_id().getValue();
        LogUtils.aTag("Primer", "splash codeid = " + splash_codeId);

        AdConfig config = new AdConfig();
        // The splash ad is requested as non-express and not half-size.
        config.setContext(mActivity)
                .setCodeId(splash_codeId)
                .setExpress(false)
                .setHalfSize(false)
                .setSdk_type(AdConfig.SDK_TYPE.TOUTIAO);
        //显示开屏广告
        mSmallGameSdk.showSplashAD(config, callBack);
    }

    private void showInter(InterstitialAdCallBack callBack) {
        if (mSmallGameSdk.getAdConfig() == null) {
            return;
        }
        //请求插屏广告
        final String inter_codeId_ret = mSmallGameSdk.getAdConfig().getInterstitial_ad_id().getValue();
        LogUtils.aTag("Primer", "interstitia codeid = " + inter_codeId_ret);

        String inter_width = SmallGameSdk.instance().getAdConfig().getInterstitial_ad_id().getWidth();
        String inter_height = SmallGameSdk.instance().getAdConfig().getInterstitial_ad_id().getHeight();
        AdConfig config = new AdConfig();
        // Missing sizes fall back to 350 by 200; for example, width "" and height "300" give 350
        // by 300. A non-numeric string makes Integer.valueOf throw NumberFormatException.
        config.setContext(mActivity)
                .setCodeId(inter_codeId_ret)
                .setExpressW(TextUtils.isEmpty(inter_width) ? 350 : Integer.valueOf(inter_width))
                .setExpressH(TextUtils.isEmpty(inter_height) ? 200 : Integer.valueOf(inter_height))
                .setSdk_type(AdConfig.SDK_TYPE.TOUTIAO);

        mSmallGameSdk.showInterstitialAd(config, callBack);
    }


    private void showBanner(AdConfiguration configuration,BannerAdCallBack callBack) {
        if (mSmallGameSdk.getAdConfig() == null) {
            return;
        }
        //显示banner广告
        String banner_codeId_ret = mSmallGameSdk.getAdConfig().getBanner_ad_id().getValue();
        LogUtils.aTag("Primer", "banner codeid = " + banner_codeId_ret);
        String banner_width = SmallGameSdk.instance().getAdConfig().getBanner_ad_id().getWidth();
        String banner_height = SmallGameSdk.instance().getAdConfig().getBanner_ad_id().getHeight();
        AdConfig config = new AdConfig();
        // Banners are always express, with gravity and container taken from the caller. An empty
        // width means the screen width and an empty height gives 0, so width "" and height "90"
        // yield screen width by 90.
        config.setContext(mActivity)
                .setCodeId(banner_codeId_ret)
                .setExpress(true)
                .setExpressH(TextUtils.isEmpty(banner_height) ? 0 : Integer.valueOf(banner_height))
                .setExpressW(TextUtils.isEmpty(banner_width) ? Util.getScreenWidth(mActivity) : Integer.valueOf(banner_width))
                .setGravity(configuration.getGravity())
                .setAdContainer(configuration.getAdContainer())
                .setSdk_type(AdConfig.SDK_TYPE.TOUTIAO);

        mSmallGameSdk.showBannerAD(config, callBack);
    }

    private void showRewardVideo( AdConfiguration configuration, RewardVideoAdCallBack callBack) {
        if (mSmallGameSdk.getAdConfig() == null) {
            return;
        }
        //请求激励广告
        final String vod_codeId_ret = mSmallGameSdk.getAdConfig().getReward_video_ad_id().getValue();
        LogUtils.aTag("Primer", "reward video codeid = " + vod_codeId_ret);
        String vod_width = SmallGameSdk.instance().getAdConfig().getReward_video_ad_id().getWidth();
        String vod_height = SmallGameSdk.instance().getAdConfig().getReward_video_ad_id().getHeight();
        AdConfig config = new AdConfig();
        // An empty width or height defaults to 500 each, so with both empty the reward video is
        // requested at 500 by 500.
        config.setContext(mActivity)
                .setCodeId(vod_codeId_ret)
                .setExpress(true)
                .setExpressH(TextUtils.isEmpty(vod_height) ? 500 : Integer.valueOf(vod_height))
                .setExpressW(TextUtils.isEmpty(vod_width) ? 500 : Integer.valueOf(vod_width))
                .setSdk_type(AdConfig.SDK_TYPE.TOUTIAO);

        mSmallGameSdk.loadRewardVideoAd(config, callBack);
    }

    /***************************获取游戏配置*************************************************************/
    /**
     * 获取游戏配置参数
     *
     * @param callBack
     */
    public void getUserGameConfig(SmallGameSdk.CallBack callBack) {
        // Before init the callback is never invoked.
        if (!isInit) {
            return;
        }
        mSmallGameSdk.getUserGameConfig(callBack);
    }
    /***************************结束获取游戏相关参数*****************************************************************************/

    /***************************统计用户信息和数据*************************************************************/
    /**
     * 采集用户信息
     *
     * @param jsonData
     * @param callBack
     */
    public void trackGameUserData(String jsonData, final SmallGameSdk.CallBack callBack) {
        if (!isInit)
            return;
        // Null or empty JSON is dropped silently, without calling the callback.
        if (TextUtils.isEmpty(jsonData))
            return;
        mSmallGameSdk.postUserGameConfig(jsonData, callBack);
    }

    /**
     * 是否通过关卡
     *
     * @param scene_name
     * @param state_name
     * @param error_message
     * @param callBack
     */
    public void trackCheckpointData(String scene_name, String state_name, String error_message, final SmallGameSdk.CallBack callBack) {
        if (!isInit)
            return;
        // Only the scene name is required; state_name and error_message are passed on even when
        // empty or null.
        if (TextUtils.isEmpty(scene_name))
            return;
        mSmallGameSdk.recordUserGameConfig(scene_name, state_name, error_message, callBack);
    }

    /**
     * 自定义上报
     *
     * @param custom_report
     * @param callBack
     */
    public void CustomReportData(String custom_report, final SmallGameSdk.CallBack callBack) {
        if (!isInit)
            return;
        // A null or empty report is dropped silently, without calling the callback.
        if (TextUtils.isEmpty(custom_report))
            return;
        mSmallGameSdk.recordCusTomConfig(custom_report, callBack);
    }
    /***************************结束统计用户信息和数据*****************************************************************************/

    /***************************生命周期监听调用*****************************************************************************/

    public void onResume() {
        // Lifecycle events are forwarded only after a successful init.
        if (!isInit)
            return;
        mSmallGameSdk.onResume();
    }
    public void onPause() {
        if (!isInit)
            return;
        mSmallGameSdk.onPause();
    }

    /***************************结束生命周期监听调用*****************************************************************************/
}
