/*
 * Shows one splash ad, then starts the host's main activity, whose class is named by the
 * "main_activity" setting. onCreate resolves that class, reads the ad code id and the express and
 * half-size flags, then requests the ad. When the ad loads, its view goes into the full-screen or
 * half-size container and its interaction and download listeners are attached. Every exit (load
 * error, timeout, skip, countdown end, the own 5-second timer, an unusable view, or a return after
 * the page stopped) goes through goToMainActivity, and onStop and onResume share mForceGoMain.
 */
package com.telrotia.smallgamesdk.toutiaosdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.telrotia.smallgamesdk.R;
import com.telrotia.smallgamesdk.util.Util;

/***
 * 开屏广告加载类
 */
public class TTSplashActivity extends Activity {
    private static final String TAG = "TTSplashActivity";
    /**
     * Load timeout handed to loadSplashAd: if no ad arrives within 3000 ms, onTimeout opens the
     * main activity.
     */
    private static final int AD_TIME_OUT = 3000;
    /**
     * How long a full-screen ad stays, since its SDK countdown is off: 5000 milliseconds.
     */
    private static final int AD_SHOW_TIME = 5000;
    //页面停止后再次回到前台时直接跳转主页面
    private boolean mForceGoMain;
    private TTAdNative mTTAdNative;
    private FrameLayout mSplashContainer;
    //开屏广告代码位id
    private String mCodeId = "";
    //是否请求模版广告
    private boolean mIsExpress = false;
    //是否为半屏开屏
    private boolean mIsHalfSize = false;
    private Class mMainActivityClass;

    private LinearLayout mSplashHalfSizeLayout;
    private FrameLayout mSplashHalfSizeContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_tt);

        String classPath = Util.getString(this, "main_activity");
        Log.e("className", classPath);
        try {
            // The class named by "main_activity" is resolved here, at start, because every exit
            // from the splash needs it. A bad name fails at creation rather than after the
            // ad.
            mMainActivityClass = Class.forName(classPath);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException("MainActivity not found , please check.");
        }

        mSplashContainer = findViewById(R.id.splash_container);
        mSplashHalfSizeLayout = findViewById(R.id.splash_half_size_layout);
        mSplashHalfSizeContainer = findViewById(R.id.splash_container_half_size);
        //创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        mCodeId = Util.getAdAppid(this,"TTSplash_adid");
        //获取是否为模板广告类型
        getExtraInfo();
        // Runs last in onCreate, after mCodeId, the flags and the containers are set, because
        // getAdSlot and addSplashView read all of them.
        loadSplashAd();
    }

    /**
     * 从Intent中获取额外配置
     */
    private void getExtraInfo() {
        Intent intent = getIntent();
        // Without an intent, or without an extra, both flags keep their false defaults, which
        // gives an image ad in the full-screen container.
        if (intent == null) {
            return;
        }
        //是否请求模版广告
        mIsExpress = intent.getBooleanExtra("is_express", false);

        //是否为半屏开屏的广告类型
        mIsHalfSize = intent.getBooleanExtra("is_half_size", false);
    }

    @Override
    protected void onResume() {
        // Checked before super.onResume: once onStop has run, any return to this page ends the
        // splash at once instead of showing the ad again.
        if (mForceGoMain) {
            goToMainActivity();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Never reset once set; it also keeps the full-screen timer in addSplashView from
        // navigating while the page is hidden.
        mForceGoMain = true;
    }

    /**
     * 加载开屏广告
     */
    private void loadSplashAd() {
        //创建开屏广告请求参数AdSlot
        AdSlot adSlot = getAdSlot();
        //请求广告，调用开屏广告异步请求接口，对请求回调的广告作渲染处理
        requestSplashAd(adSlot);
    }

    private void requestSplashAd(final AdSlot adSlot) {
        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            // Load failure and timeout both skip the ad; the error code is not used and only the
            // message is logged.
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, String.valueOf(message));
                showToast(message);
                goToMainActivity();
            }

            @Override
            public void onTimeout() {
                showToast("开屏广告加载超时");
                goToMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d(TAG, "开屏广告请求成功");
                // With a null ad none of the steps below run, so no view, listener or timer is set
                // up here.
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // addSplashView may already call goToMainActivity when the view is null or the
                // page is finishing; the listeners are still attached to the ad after that.
                addSplashView(ad, view);
                setSplashListener(ad);
                setSplashDownloadListener(ad);
            }
        }, AD_TIME_OUT);
    }

    /**
     * 设置下载类广告的下载状态监听
     * 直接下载类广告和普通的落地页广告不同，需要设置下载状态回调
     *
     * @param ad
     */
    private void setSplashDownloadListener(TTSplashAd ad) {
        //交互类型4为下载类广告
        if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            ad.setDownloadListener(new TTAppDownloadListener() {
                // Kept per listener instance, so the downloading message is logged once per ad
                // however many progress callbacks arrive, while the other states log on every
                // call.
                boolean hasShow = false;
                @Override
                public void onIdle() {
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName,
                                             String appName) {
                    if (!hasShow) {
                        showToast("下载中...");
                        hasShow = true;
                    }
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName,
                                             String appName) {
                    showToast("下载暂停...");

                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName,
                                             String appName) {
                    showToast("下载失败...");

                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    showToast("下载完成...");

                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    showToast("安装完成...");
                }
            });
        }
    }

    /**
     * 设置开屏广告互动监听器
     *
     * @param ad
     */
    private void setSplashListener(TTSplashAd ad) {
        // Skip and countdown end lead to the main activity, while click and show only log. In
        // half-size mode addSplashView posts no timer, so leaving depends on these two callbacks
        // or on the onStop and onResume pair.
        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.d(TAG, "onAdClicked");
                showToast("开屏广告点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.d(TAG, "onAdShow");
                showToast("开屏广告展示");
            }

            @Override
            public void onAdSkip() {
                Log.d(TAG, "onAdSkip");
                showToast("开屏广告跳过");
                goToMainActivity();
            }

            @Override
            public void onAdTimeOver() {
                Log.d(TAG, "onAdTimeOver");
                showToast("开屏广告倒计时结束");
                goToMainActivity();
            }
        });
    }

    /**
     * 将开屏广告添加进布局
     */
    private void addSplashView(TTSplashAd ad, View view) {
        // Full-screen branch: shows mSplashContainer and hides the half-size layout. If the view
        // or the container is missing, or the activity is already finishing, the ad is dropped and
        // the main activity opened.
        if (!mIsHalfSize) {
            if (view != null && mSplashContainer != null && !isFinishing()) {
                mSplashContainer.setVisibility(View.VISIBLE);
                if (mSplashHalfSizeLayout != null)
                    mSplashHalfSizeLayout.setVisibility(View.GONE);

                //清空容器
                mSplashContainer.removeAllViews();
                //把SplashView添加进ViewGroup
                mSplashContainer.addView(view);
                // 设置不开启开屏广告倒计时功能以及不显示跳过按钮
                ad.setNotAllowSdkCountdown();
                // Our own countdown takes its place. A stopped page goes on when back, in onResume.
                mSplashContainer.postDelayed(() -> {
                    // Worked case: the ad is added at time t and this runs at t+5000 ms. If onStop
                    // ran before then, mForceGoMain is true and nothing happens, so onResume
                    // handles the exit. If another exit has already called finish, isFinishing
                    // stops a second start of the main activity.
                    if (!mForceGoMain && !isFinishing()) {
                        goToMainActivity();
                    }
                }, AD_SHOW_TIME);
            } else {
                goToMainActivity();
            }
        } else {
            // Mirrors the full-screen branch but keeps the SDK countdown and skip button and posts
            // no timer of its own.
            if (view != null && mSplashHalfSizeContainer != null && !isFinishing()) {
                mSplashHalfSizeLayout.setVisibility(View.VISIBLE);
                mSplashHalfSizeContainer.setVisibility(View.VISIBLE);
                if (mSplashContainer != null)
                    mSplashContainer.setVisibility(View.GONE);

                //清空容器
                mSplashHalfSizeContainer.removeAllViews();
                //把SplashView添加进ViewGroup
                mSplashHalfSizeContainer.addView(view);
            } else {
                goToMainActivity();
            }
        }
    }

    /**
     * 创建开屏广告请求参数AdSlot
     */
    private AdSlot getAdSlot() {
        // Both slots ask for the full screen size from Util; express requests set the express view
        // size and the others set the image size, so mIsExpress decides which kind of ad is
        // requested.
        return mIsExpress ? new AdSlot.Builder()
                .setCodeId(mCodeId)
                //模板广告需要设置期望个性化模板广告的大小,这里传入屏幕宽高
                .setExpressViewAcceptedSize(Util.getScreenWidth(this), Util.getScreenHeight(this))
                .build() :

                new AdSlot.Builder()
                        .setCodeId(mCodeId)
                        //非模板广告设置期望的图片尺寸,这里传入屏幕宽高
                        .setImageAcceptedSize(Util.getScreenWidth(this), Util.getScreenHeight(this))
                        .build();
    }

    /**
     * 跳转到主页面
     */
    private void goToMainActivity() {
        // All exits funnel here. Each call starts the main activity and finishes this one, which
        // depends on onCreate having set mMainActivityClass.
        Intent intent = new Intent(this,mMainActivityClass);
        startActivity(intent);
        // The ad view is removed from the container before finish.
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        this.finish();
    }

    private void showToast(String msg) {
        // Only writes msg to the debug log under TAG; nothing is shown on screen, so every
        // showToast call in this class is just a log line.
        Log.d(TAG,msg);
    }
}
