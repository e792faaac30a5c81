/*
 * Runs a sample game through the SDK on the main thread, start to finish. onCreate adds a banner
 * container and starts init. whenReady polls every 200 ms until the ad config and login are both
 * present. Then a chain of account and tracking calls runs, each started from the previous call's
 * answer through then. After the chain come the ads: a banner, an interstitial once the banner
 * shows, a reward video, and a full-screen video. The activity finishes when the full-screen video
 * closes. logging builds each ad callback as a dynamic proxy, so every interface method is logged
 * without being written out.
 */
package com.telrotia.example;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telrotia.smallgamesdk.SDKPlatform;
import com.telrotia.smallgamesdk.SdkBaseActivity;
import com.telrotia.smallgamesdk.SmallGameSdk;
import com.telrotia.smallgamesdk.callback.BannerAdCallBack;
import com.telrotia.smallgamesdk.callback.FullScreenVideoAdCallBack;
import com.telrotia.smallgamesdk.callback.InterstitialAdCallBack;
import com.telrotia.smallgamesdk.callback.RewardVideoAdCallBack;
import com.telrotia.smallgamesdk.comm.Const;
import com.telrotia.smallgamesdk.http.HttpUtil;
import com.telrotia.smallgamesdk.model.AdConfig;
import com.telrotia.smallgamesdk.model.AdConfiguration;
import com.telrotia.smallgamesdk.model.LoginConfig;

import java.lang.reflect.Proxy;
import java.util.Arrays;

/**
 * An example game: started by TTSplashActivity, it makes the SDK's calls one after another and
 * logs what each callback gets, then finishes.
 */
public class ExampleGameActivity extends SdkBaseActivity {
    /**
     * RunExample prints the log lines with this tag as the game's progress.
     */
    public static final String TAG = "ExampleGame";

    private final SDKPlatform mSdk = SDKPlatform.getInstance();
    /**
     * Every retry and every next step is posted here, so each one runs on the main thread,
     * whatever thread the SDK answers on.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set in onCreate; showAds passes it to the banner, so showAds must not run before onCreate.
     */
    private FrameLayout mBannerContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        mBannerContainer = new FrameLayout(this);
        root.addView(mBannerContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        // init returns before the config and login arrive; whenReady holds the chain back until
        // both are in.
        mSdk.init(this, 1);
        whenReady();
    }

    /**
     * The game goes on once the SDK has its ad config and has logged the device in.
     */
    private void whenReady() {
        // Both are needed: the next line reads the ad config, and the user calls need the login.
        // Until both hold, the check repeats every 200 ms, with no retry limit.
        if (SmallGameSdk.instance().getAdConfig() == null || !HttpUtil.isLogin()) {
            mHandler.postDelayed(this::whenReady, 200);
            return;
        }
        Log.i(TAG, "init: ad app id " + SmallGameSdk.instance().getAdConfig().getToutiao_ad_appid()
                + ", device " + SmallGameSdk.instance().getDeviceInfo());
        // then posts the next call after a success and after a failure alike. The five calls run
        // strictly in turn, and showAds runs after CustomReportData answers either way.
        mSdk.guestLogin(new LoginConfig().setLevel("3").setGold("250"), then("guestLogin", () ->
                mSdk.trackGameUserData("{\"level\":3,\"gold\":250}", then("trackGameUserData", () ->
                        mSdk.getUserGameConfig(then("getUserGameConfig", () ->
                                mSdk.trackCheckpointData("level_3", Const.CheckpointType.COMPLETE, "", then("trackCheckpointData", () ->
                                        mSdk.CustomReportData("open_shop", then("CustomReportData", this::showAds))))))))));
    }

    private void showAds() {
        AdConfiguration banner = new AdConfiguration().setAdContainer(mBannerContainer).setGravity(Gravity.BOTTOM);
        mSdk.showBannerAd(banner, logging(BannerAdCallBack.class, "showBannerAd", (method, args) -> {
            // The interstitial waits for the banner's onAdShow; if the banner never shows, none of
            // the later ads run.
            if (method.equals("onAdShow")) {
                mSdk.showInsertTableAd(logging(InterstitialAdCallBack.class, "showInsertTableAd", (m, a) -> {
                    if (m.equals("onAdShow")) {
                        showRewardAd();
                    }
                }));
            }
        }));
    }

    private void showRewardAd() {
        mSdk.showRewardAd(new AdConfiguration(), logging(RewardVideoAdCallBack.class, "showRewardAd", (method, args) -> {
            // showRewardAd only loads the video. It plays when onRewardVideoCached hands back its
            // AdConfig, which is passed to showRewardVideoAd.
            if (method.equals("onRewardVideoCached")) {
                SmallGameSdk.instance().showRewardVideoAd((AdConfig) args[0]);
            } else if (method.equals("onAdClose")) {
                mSdk.showFullScreenAd(new AdConfiguration(), logging(FullScreenVideoAdCallBack.class, "showFullScreenAd", (m, a) -> {
                    if (m.equals("onAdClose")) {
                        Log.i(TAG, "done");
                        finish();
                    }
                }));
            }
        }));
    }

    /**
     * Logs the answer, then goes on to the next call on the main thread.
     */
    private SmallGameSdk.CallBack then(String call, Runnable next) {
        return new SmallGameSdk.CallBack() {
            @Override
            public void onSuc(String message) {
                Log.i(TAG, call + " onSuc: " + message);
                mHandler.post(next);
            }

            @Override
            public void onFail(String message) {
                Log.i(TAG, call + " onFail: " + message);
                mHandler.post(next);
            }
        };
    }

    /**
     * Gets the method name and the full argument array, with the AdConfig first as the ad
     * interfaces declare it.
     */
    interface OnCall {
        void on(String method, Object[] args);
    }

    /**
     * An ad callback that logs each call it gets (the AdConfig argument left out), then hands it on.
     */
    private <T> T logging(Class<T> type, String call, OnCall onCall) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            // Object methods such as toString and hashCode go to the activity instead, so they are
            // neither logged nor passed on.
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            // Every ad callback method takes an AdConfig first, so the log drops it. For example,
            // onError(config, 3, "x") logs ": [3, x]".
            Object[] rest = args == null ? new Object[0] : Arrays.copyOfRange(args, 1, args.length);
            Log.i(TAG, call + " " + method.getName() + (rest.length > 0 ? ": " + Arrays.toString(rest) : ""));
            // onCall gets args untouched, AdConfig included; showRewardAd needs that AdConfig to
            // play the cached video.
            onCall.on(method.getName(), args);
            return null;
        }));
    }
}
