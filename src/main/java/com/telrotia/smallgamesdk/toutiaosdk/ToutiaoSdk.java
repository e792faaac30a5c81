/*
 * Wraps the com.bytedance.sdk.openadsdk ad SDK behind one singleton that serves five ad kinds:
 * splash, banner, interstitial, full-screen video and rewarded video. Each public method reads
 * sizes, code id and host activity from an AdConfig, builds an AdSlot, gets a TTAdNative through
 * TTAdManagerHolder and starts an asynchronous load. SDK callbacks are forwarded to the caller's
 * callback object, and view, click and play actions go to HSReporter using ids from SmallGameSdk's
 * global ad config. State is shared across calls on the one instance: the last loaded reward and
 * full-screen ads wait in fields until shown, one loaded flag serves both video kinds, and the
 * current banner container is kept for later handlers. init hands the context to
 * TTAdManagerHolder, and every load afterwards goes through TTAdManagerHolder.get().
 */
package com.telrotia.smallgamesdk.toutiaosdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.telrotia.smallgamesdk.SmallGameSdk;
import com.telrotia.smallgamesdk.callback.BannerAdCallBack;
import com.telrotia.smallgamesdk.callback.FullScreenVideoAdCallBack;
import com.telrotia.smallgamesdk.callback.InterstitialAdCallBack;
import com.telrotia.smallgamesdk.callback.RewardVideoAdCallBack;
import com.telrotia.smallgamesdk.callback.SplashAdCallBack;
import com.telrotia.smallgamesdk.model.AdConfig;
import com.telrotia.smallgamesdk.model.AdParameter;
import com.telrotia.smallgamesdk.report.HSReporter;
import com.telrotia.smallgamesdk.util.Util;

import java.util.List;

/**
 * Held as one shared instance, so fields hold only the latest ad of each kind; a second reward or
 * full-screen load replaces an ad that is still unshown.
 */
public class ToutiaoSdk {

    /**
     * Created lazily by instance() and never replaced afterwards.
     */
    private static ToutiaoSdk instance;
    /**
     * Lock used only while the singleton is being created.
     */
    private static final Object syncRoot = new Object();

    /**
     * Log tag for outer-class methods; the splash load listener declares its own TAG, which hides
     * this one inside it.
     */
    private String TAG = "ToutiaoSdk";
    /**
     * Shared by the interstitial, full-screen and reward download listeners: the first progress
     * event sets it, and onIdle clears it; the splash listener keeps its own separate flag
     * instead.
     */
    boolean mHasShowDownloadActive = false;
    /**
     * One flag for both video kinds: each cached callback sets it, and each ad-load callback
     * clears it, so loading a full-screen ad and a reward ad at the same time lets them change
     * each other's value.
     */
    private boolean mIsLoaded;//视频是否加载完成
    /**
     * Latest loaded reward ad, set in onRewardVideoAdLoad and set back to null once it is shown,
     * so a second show call without a new load does nothing.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Latest loaded full-screen ad, with the same rule: it is nulled after each show.
     */
    private TTFullScreenVideoAd mttFullVideoAd;
    /**
     * Banner container of the last rendered banner; error, click and dislike handlers act on it
     * only while it is non-null, and a dislike selection resets it to null.
     */
    private FrameLayout mBannerContainer;

    /**
     * Private so that instance() is the only way to get an object.
     */
    private ToutiaoSdk() {}

    /**
     * Double-checked creation: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both passed the outer check from each creating one.
     */
    public static ToutiaoSdk instance() {
        if (instance == null) {
            synchronized (syncRoot) {
                if (instance == null) {
                    instance = new ToutiaoSdk();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        TTAdManagerHolder.init(context);
    }

    /**
     * Passes the context to the SDK manager, which decides on its own whether to ask for
     * permissions.
     */
    public void requestPermission(Context context) {
        TTAdManagerHolder.get().requestPermissionIfNecessary(context);
    }

    /**
     * 开屏 广告
     * @param adConfig 广告配置文件
     */
    public void showSplashAd(AdConfig adConfig, SplashAdCallBack splashAdCallBack) {
        // The slot is built before the container exists; its size comes from the config, or from
        // the screen when a dimension is 0.
        AdSlot splashAdSlot = getSplashAdSlot(adConfig);

        // Without a caller-supplied container, a full-screen FrameLayout is added over the
        // activity content; it starts hidden and is shown only when addSplashView adds a splash
        // view.
        if(adConfig.getAdContainer() == null){
            adConfig.setAdContainer(getContainer(adConfig,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)));
        }

        // Loading is asynchronous; this method returns before any listener method runs.
        requestSplashAd(adConfig,splashAdCallBack,splashAdSlot);
    }


    /**
     * Loads with a 3000 ms timeout (the last argument). Error and timeout both tell the caller
     * first and then leave through goToMainActivity, which may start another activity and finish
     * this one.
     */
    private void requestSplashAd(AdConfig config,SplashAdCallBack callBack,AdSlot splashAdSlot) {//加载开屏广告
        TTAdNative ad = TTAdManagerHolder.get().createAdNative(config.getContext());
        ad.loadSplashAd(splashAdSlot, new TTAdNative.SplashAdListener() {
            // Hides the outer TAG, so every log line in this listener uses its own splash tag.
            private final String TAG = "TT SplashAd";

            @Override
            public void onError(int code, String msg) {
                Log.e(TAG, String.valueOf(msg));
                if(callBack != null){
                    callBack.onLoadError(code,msg);
                }
                // Called after the callback, so the caller still hears about the error before the
                // activity may be finished.
                goToMainActivity(config);
                LogUtils.aTag("Primer", "code=" + code + "  message=" + msg);
            }

            @Override
            public void onTimeout() {
                Log.d(TAG, "开屏广告加载超时");
                if(callBack != null){
                    callBack.onTimeout();
                }
                // Timeout leaves the splash screen the same way as an error does.
                goToMainActivity(config);
            }

            @Override
            public void onSplashAdLoad(TTSplashAd splashAd) {
                Log.d(TAG, "开屏广告请求成功");
                // A null ad returns with no callback and no navigation, so the splash container
                // stays as it was.
                if (splashAd == null) {
                    return;
                }
                if(callBack != null){
                    callBack.onSplashAdLoad();
                }

                // The view is added before listeners are set, and addSplashView may itself
                // navigate away if the view is null or the activity is finishing.
                View view = splashAd.getSplashView();
                addSplashView(view,config);//添加广告视图
                // 设置SplashView的交互监听器
                addSplashAdListener(config, callBack, splashAd);
                // A download listener is only set on ads whose interaction type is download; other
                // interaction types get no download callbacks here.
                if (splashAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    //下载类型广告需要注册下载监听器
                    addSplashDownloadListener(callBack, splashAd);
                }

            }
        }, 3000);
    }

    /**
     * Of the download events, only onIdle reaches the caller; progress only flips a flag local to
     * this listener, and the other events do nothing.
     */
    private void addSplashDownloadListener(SplashAdCallBack callBack, TTSplashAd splashAd) {
        splashAd.setDownloadListener(new TTAppDownloadListener() {
            boolean hasShow = false;
            @Override
            public void onIdle() {
                if(callBack != null){
                    callBack.onIdle();
                }
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // hasShow belongs to this one listener object, so each splash ad starts with it
                // false.
                if (!hasShow) {
                    hasShow = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }


        });
    }

    /**
     * The reported id comes from the global SmallGameSdk ad config, not from this request's code
     * id. It is read once, when the listener is attached. A null config only turns off reporting.
     */
    private void addSplashAdListener(AdConfig config, SplashAdCallBack callBack, TTSplashAd splashAd) {
        AdParameter params = SmallGameSdk.instance().getAdConfig();
        String id = params == null ? null : params.getSplash_ad_id().getValue();
        splashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {

            @Override
            public void onAdClicked(View view, int type) {
                // The check is on the config object as a whole; the id string was read once,
                // before any event arrived.
                if (params != null) {
                    HSReporter.reportAdAction(id, SmallGameSdk.AdAction.click);
                }
                Log.d(TAG, "onAdClicked");
                if(callBack != null){
                    callBack.onAdClicked();
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                if (params != null) {
                    HSReporter.reportAdAction(id, SmallGameSdk.AdAction.view);
                }
                Log.d(TAG, "onAdShow");
                if(callBack != null){
                    callBack.onAdShow();
                }
            }

            // Skip navigates first and tells the caller afterwards, which is the reverse of the
            // timeout and time-over order.
            @Override
            public void onAdSkip() {
                Log.d(TAG, "onAdSkip");
                goToMainActivity(config);
                if(callBack != null){
                    callBack.onAdSkip();
                }
            }

            // When the countdown ends, a play action is reported; a skipped splash reports no play
            // because onAdSkip sends none.
            @Override
            public void onAdTimeOver() {
                if (params != null) {
                    HSReporter.reportAdAction(id, SmallGameSdk.AdAction.play);
                }
                Log.d(TAG, "onAdTimeOver");
                if(callBack != null){
                    callBack.onAdTimeOver();
                }
                goToMainActivity(config);
            }
        });
    }

    /**
     * 将 view 添加到全局容器
     * @param view 要添加的广告视图
     */
    private void addSplashView(View view, AdConfig config) {

        // The half-size and full-size branches run the same steps: with no view, no container or a
        // finishing activity they leave the screen, and otherwise they show the container, clear
        // earlier children and add the splash view.
        if (config.isHalfSize()) {
            if (view == null || config.getAdContainer() == null || config.getContext().isFinishing()) {
                goToMainActivity(config);
            } else {
                config.getAdContainer().setVisibility(View.VISIBLE);
                // Clearing first keeps only one splash view in the container even when the same
                // container is used again.
                config.getAdContainer().removeAllViews();
                config.getAdContainer().addView(view);
            }
        } else {
            if (view == null || config.getAdContainer() == null || config.getContext().isFinishing()) {
                goToMainActivity(config);
            } else {
                config.getAdContainer().setVisibility(View.VISIBLE);
                config.getAdContainer().removeAllViews();
                config.getAdContainer().addView(view);
            }
        }
    }

    /**
     * Express slots set an express view size and other slots an image size, and each axis that is
     * 0 falls back to the screen size on its own. Example: expressW 0 and expressH 600 on a
     * 1080-wide screen give 1080 by 600.
     */
    private AdSlot getSplashAdSlot(AdConfig config) {
        if (config.isExpress()) {
            return new AdSlot.Builder()
                    .setCodeId(config.getCodeId())
                    .setExpressViewAcceptedSize(config.getExpressW() == 0 ? Util.getScreenWidth(config.getContext()) : config.getExpressW(), config.getExpressH() == 0 ? Util.getScreenHeight(config.getContext()) : config.getExpressH())
                    .build();
        } else {
            return new AdSlot.Builder()
                    .setCodeId(config.getCodeId())
                    .setImageAcceptedSize(config.getExpressW() == 0 ? Util.getScreenWidth(config.getContext()) : config.getExpressW(), config.getExpressH() == 0 ? Util.getScreenHeight(config.getContext()) : config.getExpressH())
                    .build();
        }
    }


    /**
     * 获取容器层
     */
    private FrameLayout getContainer(AdConfig adConfig,FrameLayout.LayoutParams layoutParams) {
        // The new layout is attached with addContentView, which puts it on top of the activity's
        // current content with the given layout params.
        FrameLayout frameLayout = new FrameLayout(adConfig.getContext());
        int childCount = frameLayout.getChildCount();
        for(int i = 0;i < childCount;i++){
            frameLayout.getChildAt(i).setLayoutParams(layoutParams);
        }
        // Hidden until a splash view is actually added, so a failed load leaves no empty layer on
        // top of the screen.
        frameLayout.setVisibility(View.GONE);//屏幕容器
        frameLayout.setLayoutParams(layoutParams);
        adConfig.getContext().addContentView(frameLayout,layoutParams);
        return frameLayout;
    }


    /**
     * 跳转到主页面
     */
    private void goToMainActivity(AdConfig config) {
        // With no target activity, the current activity stays; only the ad container is hidden.
        if(config.getToActivity() == null){
            config.getAdContainer().setVisibility(View.GONE);
            return;
        }
        // The target activity starts, the container is cleared, and then the splash activity is
        // finished, so Back does not return to the splash.
        Intent intent = new Intent(config.getContext(), config.getToActivity());
        config.getContext().startActivity(intent);
        if(config.getAdContainer() != null){
            config.getAdContainer().removeAllViews();
        }
        config.getContext().finish();
    }


    /**
     * 显示Banner广告
     */
    public void showBannerAd(AdConfig adConfig,BannerAdCallBack callBack) {
        // Banner ads render straight into the config's container; there is no separate load and
        // show step.
        loadNativeBannerAd(adConfig,callBack);
    }

    private void loadNativeBannerAd(AdConfig config,BannerAdCallBack callBack) {
        //获取TTAdNative对象
        TTAdNative ttAdNative = TTAdManagerHolder.get().createAdNative(config.getContext());

        // Asks for one ad with deep link support. The express size is passed exactly as
        // configured, with no fallback for 0, unlike the other slot builders.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(config.getCodeId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(config.getExpressW(), config.getExpressH())
                .build();

        //加载Banner广告
        ttAdNative.loadBannerExpressAd(adSlot, getBannerExpressAdListener(config,callBack));
    }

    /**
     * Load errors also clear the previous banner's container, if one was recorded, so a failed
     * reload leaves that area empty.
     */
    private TTAdNative.NativeExpressAdListener getBannerExpressAdListener(AdConfig config,BannerAdCallBack callBack) {
        return new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "load error : " + code + ", " + message);

                if(callBack != null){
                    callBack.onError(config,code,message);
                }
                if (mBannerContainer != null) {
                    mBannerContainer.removeAllViews();
                }
                LogUtils.aTag("Primer", "code=" + code + "  message=" + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result returns without any callback, so the caller gets neither a load
                // nor an error event.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                if (callBack != null) {
                    callBack.onNativeAdLoad(config);
                }

                // Only the first ad is used. render() reports later through onRenderSuccess or
                // onRenderFail of the listener set just above.
                TTNativeExpressAd ad = ads.get(0);
                //设置广告互动监听回调
                ad.setExpressInteractionListener(getExpressAdInteractionListener(ad,callBack,config));
                ad.setDownloadListener(getTtAppDownloadListener(callBack,config));
                ad.render();
            }
        };
    }

    /**
     * Banner interaction listener; the global ad config is read once, when the listener is made,
     * not on each event.
     */
    private TTNativeExpressAd.ExpressAdInteractionListener getExpressAdInteractionListener(TTNativeExpressAd ad, BannerAdCallBack callBack,AdConfig config) {
        return new TTNativeExpressAd.ExpressAdInteractionListener() {
            private AdParameter params = SmallGameSdk.instance().getAdConfig();

            @Override
            public void onAdClicked(View view, int type) {
                if (params != null) {
                    HSReporter.reportAdAction(params.getBanner_ad_id().getValue(), SmallGameSdk.AdAction.click);
                }
                if (callBack != null) {
                    callBack.onAdClicked(config);
                }
                // One click hides the container and destroys the ad, so a banner serves at most
                // one click.
                if(mBannerContainer != null){
                    mBannerContainer.setVisibility(View.GONE);
                }
                ad.destroy();
                Log.d(TAG, "onAdClicked: 点击广告");
            }

            @Override
            public void onAdShow(View view, int type) {
                if (params != null) {
                    // On show, view and play are both reported, since a banner has no separate
                    // playback event.
                    HSReporter.reportAdAction(params.getBanner_ad_id().getValue(), SmallGameSdk.AdAction.view);
                    HSReporter.reportAdAction(params.getBanner_ad_id().getValue(), SmallGameSdk.AdAction.play);
                }
                Log.d(TAG, "onAdShow: 广告展示");
                if (callBack != null) {
                    callBack.onAdShow(config);
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.d(TAG, "onRenderFail: 渲染失败");
                if (callBack != null) {
                    callBack.onError(config, code, msg);
                }
                LogUtils.aTag("Primer","code="+code+"  message="+msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtils.aTag("Primer","v="+width+" v1"+height);
                Log.e(TAG, "onRenderSuccess：渲染成功");
                if (callBack != null) {
                    callBack.onRenderSuccess(config);
                }

                // Records the container on the instance so that later error, click and dislike
                // handlers can reach it; the config must supply a container here, because this
                // method makes none.
                mBannerContainer = config.getAdContainer();//获取到广告容器
                mBannerContainer.setVisibility(View.VISIBLE);
                mBannerContainer.setBackgroundColor(Color.WHITE);

                // The container fills the width with wrap-content height, and its margins and
                // gravity come from the config.
                ViewGroup.LayoutParams layoutParams = getLayoutParams(config);
                mBannerContainer.setLayoutParams(layoutParams);
                // Removes the earlier banner before adding this one, so the container holds only
                // one ad view at a time.
                mBannerContainer.removeAllViews();
                //获取广告view
                if(view != null && view.getLayoutParams() != null) {
                    // Copies the view's own layout params into FrameLayout params so they match
                    // the container type.
                    FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(view.getLayoutParams());

                    adViewLayoutParams.width = Util.getScreenWidth(config.getContext());
                    LogUtils.aTag("Primer","size ="+Util.getScreenWidth(config.getContext()));

                    // The height is a quarter of the width, using integer division: a
                    // 1080-pixel-wide screen gives 270; a 1081-wide one also gives 270.
                    adViewLayoutParams.height =  adViewLayoutParams.width / 4;
                    view.setLayoutParams(adViewLayoutParams);

                    mBannerContainer.addView(view);
                    // Binds the SDK's own dislike dialog (customStyle false) to the ad's express
                    // view, so tapping that view opens it.
                    bindDislikeAction(ad, ad.getExpressAdView(), false,config.getContext());
                }else{
                    LogUtils.aTag("Primer","banner 广告 view is null");
                    if (callBack != null) {
                        // Code -1 marks the case where the rendered view, or its layout params,
                        // came back null.
                        callBack.onError(config, -1, "return ad view is null");
                    }
                }
            }
        };
    }

    /**
     * Builds fresh params on each call, so a change to the config's margins or gravity takes
     * effect on the next render.
     */
    private ViewGroup.LayoutParams getLayoutParams(AdConfig config) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = config.getToTop();
        layoutParams.leftMargin = config.getToLeft();
        layoutParams.rightMargin = config.getToRight();
        layoutParams.bottomMargin = config.getToBottom();
        layoutParams.gravity = config.getGravity();
        return layoutParams;
    }

    /**
     * Only idle and failure reach the caller; progress, pause, finish and install events are
     * dropped.
     */
    private TTAppDownloadListener getTtAppDownloadListener(BannerAdCallBack callBack, AdConfig config) {
        return new TTAppDownloadListener() {

            @Override
            public void onIdle() {
                if (callBack != null) {
                    callBack.onIdle(config);
                }
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                if (callBack != null) {
                    // A download failure reaches onError with code 1, and the message is the file
                    // name.
                    callBack.onError(config, 1, fileName);
                }
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }
        };
    }

    /**
     * With customStyle true, a DislikeDialog from this package is used, and only when the ad has
     * filter words; otherwise the dialog comes from the SDK, and when the SDK gives none the view
     * click does nothing.
     */
    private void bindDislikeAction(TTNativeExpressAd ad, View view, boolean customStyle,Activity context) {
        if (customStyle) {
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }
            DislikeDialog dialog = new DislikeDialog(context, dislikeInfo);
            dialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    // The custom dialog path only clears the container's views; it keeps the
                    // container visible and the field set.
                    mBannerContainer.removeAllViews();
                }

            });
            dialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClick() {
                @Override
                public void onClick(PersonalizationPrompt personalizationPrompt) {
                }
            });
            ad.setDislikeDialog(dialog);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.show();
                }
            });
        } else {
            TTAdDislike ttAdDislike = ad.getDislikeDialog(context);
            if (ttAdDislike != null) {
                ttAdDislike.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        // The SDK dialog path clears and hides the container and then drops the
                        // field, so later banner error and click handlers skip it until the next
                        // render sets it again.
                        mBannerContainer.removeAllViews();
                        mBannerContainer.setVisibility(View.GONE);
                        mBannerContainer = null;
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onShow() {
                    }
                });
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ttAdDislike != null) {
                        ttAdDislike.showDislikeDialog();
                    }
                }
            });
        }
    }


    /**
     * 显示插屏广告
     */
    public void showInterstitialAd(AdConfig adConfig,InterstitialAdCallBack callBack) {
        loadInteractionAd(adConfig,callBack);
    }

    /**
     * State for the image-based interstitial helpers (loadAdImage, showAd) and for the dislike
     * binding below.
     */
    private ImageView mAdImageView;
    private ImageView mCloseImageView;
    private RequestManager mRequestManager;
    private Dialog mAdDialog;
    private TextView mDislikeView;
    private ViewGroup mRootView;

    private void loadInteractionAd(AdConfig config,InterstitialAdCallBack interstitialAdCallBack) {
        // The Glide manager is tied to the config activity and replaced on each interstitial load;
        // loadAdImage uses it.
        mRequestManager = Glide.with(config.getContext());

        // Image size falls back to 1080 by 1920 and express size to 350 by 300, one axis at a
        // time. Example: imageW 0 and imageH 1280 give 1080 by 1280.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(config.getCodeId())
                .setImageAcceptedSize(config.getImageW() == 0 ? 1080 : config.getImageW(), config.getImageH() == 0 ? 1920 : config.getImageH())
                .supportRenderControl()
                .setExpressViewAcceptedSize(config.getExpressW() == 0 ? 350 : config.getExpressW(), config.getExpressH() == 0 ? 300 : config.getExpressH())
                .setNativeAdType(AdSlot.TYPE_INTERACTION_AD)
                .build();

        TTAdManagerHolder.get().createAdNative(config.getContext()).loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "InterstitialAd load error : " + code + ", " + message);

                if (interstitialAdCallBack != null) {
                    interstitialAdCallBack.onError(config, code, message);
                }
                LogUtils.aTag("Primer", "code=" + code + "  message=" + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Besides an empty list, a null first entry also ends the load without a callback.
                if (ads == null || ads.size() == 0 || ads.get(0) == null) {
                    return;
                }

                if (interstitialAdCallBack != null) {
                    interstitialAdCallBack.onNativeAdLoad(config);
                }
                TTNativeExpressAd ad = ads.get(0);
                // Listeners are attached before the ad is shown and before render(), so render and
                // show events reach them.
                ad.setExpressInteractionListener(getExpressAdInteractionListener(interstitialAdCallBack, config));

                ad.setDownloadListener(getInsertDownloadListener(interstitialAdCallBack, config));

                // The SDK shows the interstitial itself on the config activity; the fields above
                // are not involved on this path.
                ad.showInteractionExpressAd(config.getContext());

                // Uses the overload without a view: it binds only to mDislikeView and skips the
                // click binding when that field is null.
                bindDislikeAction(ad, false, config.getContext());
                ad.render();

            }
        });

    }



    /**
     * Idle clears the shared download flag and is forwarded; first progress sets the flag; the
     * other events do nothing here.
     */
    private TTAppDownloadListener getInsertDownloadListener(InterstitialAdCallBack interstitialAdCallBack, AdConfig config) {
        return new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                mHasShowDownloadActive = false;
                if (interstitialAdCallBack != null) {
                    interstitialAdCallBack.onIdle(config);
                }
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }
        };
    }

    /**
     * The global ad config is read once, when this method runs, and then captured by the listener.
     */
    private TTNativeExpressAd.ExpressAdInteractionListener getExpressAdInteractionListener(InterstitialAdCallBack callBack, AdConfig config) {
        AdParameter params = SmallGameSdk.instance().getAdConfig();
        return new TTNativeExpressAd.ExpressAdInteractionListener() {


            @Override
            public void onAdClicked(View view, int type) {
                if(params != null){
                    HSReporter.reportAdAction(params.getInterstitial_ad_id().getValue(), SmallGameSdk.AdAction.click);
                }
                if (callBack != null) {
                    callBack.onAdClicked(config);
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                if(params != null){
                    HSReporter.reportAdAction(params.getInterstitial_ad_id().getValue(), SmallGameSdk.AdAction.view);
                }
                if (callBack != null) {
                    callBack.onAdShow(config);
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                if (callBack != null) {
                    callBack.onError(config, code, msg);
                }
                LogUtils.aTag("Primer", "code=" + code + "  message=" + msg);
            }

            // Success is only forwarded; the ad is put on screen by showInteractionExpressAd in
            // the load callback, not here.
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                if (callBack != null) {
                    callBack.onRenderSuccess(config);
                }
            }
        };
    }



    /**
     * Both styles show a thank-you Toast when the user picks a reason. The custom dialog is
     * registered with the ad before mDislikeView is checked, so the ad keeps the dialog even when
     * there is no view to open it.
     */
    private void bindDislikeAction(TTNativeExpressAd ttNativeExpressAd, boolean customStyle, Activity context) {

        if (customStyle) {
            DislikeInfo dislikeInfo = ttNativeExpressAd.getDislikeInfo();
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }
            DislikeDialog dislikeDialog = new DislikeDialog(context, dislikeInfo);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    // The text is padded with tab characters, and a newline splits it into two
                    // lines.
                    Toast.makeText(context, "\t\t\t\t\t\t\t" + "感谢您的反馈!" + "\t\t\t\t\t\t\n" + "我们将为您带来更优质的广告体验", Toast.LENGTH_SHORT).show();
                }
            });
            dislikeDialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClick() {
                @Override
                public void onClick(PersonalizationPrompt personalizationPrompt) {
                }
            });

            ttNativeExpressAd.setDislikeDialog(dislikeDialog);

            if (mDislikeView == null) {
                return;
            }
            mDislikeView.setOnClickListener(view -> dislikeDialog.show());
        } else {
            TTAdDislike ttAdDislike = ttNativeExpressAd.getDislikeDialog(context);

            if (ttAdDislike != null) {
                ttAdDislike.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        Toast.makeText(context, "\t\t\t\t\t\t\t" + "感谢您的反馈!" + "\t\t\t\t\t\t\n" + "我们将为您带来更优质的广告体验", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onShow() {
                    }
                });
            }
            if (mDislikeView == null) {
                return;
            }
            mDislikeView.setOnClickListener(view -> {
                if (ttAdDislike != null) {
                    ttAdDislike.showDislikeDialog();
                }
            });
        }
    }

    /**
     * Loads the first valid image straight into mAdImageView, then loads the first image again
     * into a Glide target, which sets the drawable and calls showAd once it is ready.
     */
    private void loadAdImage(TTNativeAd ad, AdConfig config) {
        if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
            TTImage image = ad.getImageList().get(0);
            if (image != null && image.isValid()) {
                mRequestManager.load(image.getImageUrl()).into(mAdImageView);
            }
        }
        TTImage image = ad.getImageList().get(0);
        image.getWidth();
        String imageUrl = image.getImageUrl();
        mRequestManager.load(imageUrl).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                // The drawable is applied and showAd is called only while the image view exists.
                if (mAdImageView != null) {
                    mAdImageView.setImageDrawable(glideDrawable);
                    showAd(config);
                }
            }
        });
    }

    /**
     * Returns quietly if the activity is finishing, and throws IllegalStateException when called
     * off the main thread, as the main and current Looper objects then differ.
     */
    private void showAd(AdConfig config) {
        if (config.getContext().isFinishing()) {
            return;
        }
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("不能在子线程调用 TTInteractionAd.showInteractionAd");
        }
        mAdDialog.show();

    }


    /**
     * 显示全屏视屏广告
     * @param activity 展示广告的页面
     */
    public void showFullScreenAd(Activity activity) {
        // Needs both a held ad and the cached flag; the ad is shown in the GAME_GIFT_BONUS scene
        // and then dropped, so each loaded ad is shown here at most once.
        if (mttFullVideoAd != null && mIsLoaded) {
            //展示广告，并且传入广告展示的场景
            mttFullVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
            mttFullVideoAd = null;
        }
    }


    /**
     * 加载全屏视屏广告
     */
    public void loadFullScreenAd(AdConfig adConfig, FullScreenVideoAdCallBack callBack) {
        // Full-screen loads reuse the reward slot builder, with the same 500 default size for
        // express slots.
        AdSlot adSlot = getRewardAdSlot(adConfig);

        TTAdManagerHolder.get().createAdNative(adConfig.getContext()).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "FullScreenAd Callback --> onError: " + code + ", " + message);
                if (callBack != null) {
                    callBack.onError(adConfig, code, message);
                }
                LogUtils.aTag("Primer", "code=" + code + "  message=" + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.e(TAG, "FullScreenAd Callback --> onFullScreenVideoAdLoad " + mIsLoaded);
                // The field is set before addFullScreenAdListener runs, because that helper reads
                // the field rather than taking the ad as a parameter.
                mttFullVideoAd = ad;
                addFullScreenAdListener(callBack, adConfig);
                if (callBack != null) {
                    callBack.onLoadSuccess(adConfig);
                }


                addFullScreenAdDownloadListener(ad,callBack,adConfig);

                // Cleared on load; the cached callback sets it back to true, and that is what lets
                // the cached handler and showFullScreenAd play the ad.
                mIsLoaded = false;
            }



            @Override
            public void onFullScreenVideoCached() {
                Log.e(TAG, "Callback --> onFullScreenVideoCached");
                // Shared with the reward flow; a reward load that finishes in between clears this
                // same flag.
                mIsLoaded = true;
                if (callBack != null) {
                    callBack.onCached(adConfig);
                }
                // After a normal load then cache, this is true, so a full-screen ad plays on the
                // config activity as soon as it is cached, and the field is nulled, so a later
                // showFullScreenAd call finds nothing to show.
                if (mttFullVideoAd != null && mIsLoaded) {
                    //展示广告，并且传入广告展示的场景
                    mttFullVideoAd.showFullScreenVideoAd(adConfig.getContext(), TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                    mttFullVideoAd = null;
                }

            }
        });
    }

    /**
     * Logs each download stage under the "DML" tag. On failure, the caller gets the total byte
     * count cast to int as the code and the file name as the message; 5000000 bytes give code
     * 5000000.
     */
    private void addFullScreenAdDownloadListener(TTFullScreenVideoAd ad, FullScreenVideoAdCallBack callBack, AdConfig adConfig) {
        ad.setDownloadListener(new TTAppDownloadListener() {

            @Override
            public void onIdle() {
                // This download listener also shares the flag with the interstitial and reward
                // listeners, so an idle event here clears it for all three.
                mHasShowDownloadActive = false;
                if (callBack != null) {
                    callBack.onIdle(adConfig);
                }
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes="
                        + currBytes + ",fileName=" + fileName + ",appName=" + appName);
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                if(callBack != null){
                    callBack.onError(adConfig, (int) totalBytes, fileName);
                }

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);

            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
            }
        });
    }
    /**
     * Needs mttFullVideoAd to be non-null when called, so it must follow the assignment in the
     * load callback. The config is read once, when the listener is made; close and skip are only
     * forwarded.
     */
    private void addFullScreenAdListener(FullScreenVideoAdCallBack callBack, AdConfig adConfig) {
        mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

            AdParameter params = SmallGameSdk.instance().getAdConfig();



            @Override
            public void onAdShow() {
                if (params != null) {
                    // View is reported on show, click on the bar click, and play on complete.
                    HSReporter.reportAdAction(params.getVideo_ad_id().getValue(), SmallGameSdk.AdAction.view);
                }
                if (callBack != null) {
                    callBack.onAdShow(adConfig);
                }
                Log.d(TAG, "Callback --> FullVideoAd show");
            }

            @Override
            public void onAdVideoBarClick() {
                if (params != null) {
                    HSReporter.reportAdAction(params.getVideo_ad_id().getValue(), SmallGameSdk.AdAction.click);
                }
                if (callBack != null) {
                    callBack.onAdVideoBarClick(adConfig);
                }
                Log.d(TAG, "Callback --> FullVideoAd bar click");
            }

            @Override
            public void onAdClose() {
                Log.d(TAG, "Callback --> FullVideoAd close");
                if (callBack != null) {
                    callBack.onAdClose(adConfig);
                }
            }

            @Override
            public void onVideoComplete() {
                if (params != null) {
                    HSReporter.reportAdAction(params.getVideo_ad_id().getValue(), SmallGameSdk.AdAction.play);
                }
                if (callBack != null) {
                    callBack.onVideoComplete(adConfig);
                }
                Log.d(TAG, "Callback --> FullVideoAd complete");
            }

            @Override
            public void onSkippedVideo() {
                Log.d(TAG, "Callback --> FullVideoAd skipped");
                if (callBack != null) {
                    callBack.onSkippedVideo(adConfig);
                }
            }
        });
    }



    /**
     * 展示激励广告
     */
    public void showRewardVideo(AdConfig adConfig) {
        // Must follow a completed reward load. With no ad held, nothing is shown. The field is
        // cleared afterwards, so each loaded ad object is shown through here at most once.
        if (mttRewardVideoAd != null) {
            // Shows in the custom scene, with the fixed scene name passed as the last argument.
            mttRewardVideoAd.showRewardVideoAd(adConfig.getContext(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            mttRewardVideoAd = null;
        }
    }


    /**
     * 加载激励广告
     */
    public void loadRewardVideoAd(AdConfig adConfig, RewardVideoAdCallBack callBack) {
        // Uses the same slot builder as full-screen ads, so express reward slots default to 500 by
        // 500.
        AdSlot rewardAdSlot = getRewardAdSlot(adConfig);

        TTAdManagerHolder.get().createAdNative(adConfig.getContext()).loadRewardVideoAd(rewardAdSlot, new TTAdNative.RewardVideoAdListener() {
            //视屏广告加载失败
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "Callback --> onError: " + code + ", " + message);
                if (callBack != null) {
                    callBack.onLoadError(adConfig, code, message);
                }
                LogUtils.aTag("Primer", "code=" + code + "  message=" + message);
            }

            //视屏广告素材加载到本地，广告视频可播放了
            @Override
            public void onRewardVideoCached() {
                Log.e(TAG, "Callback --> onRewardVideoCached");
                // Unlike the full-screen flow, the cached callback does not show anything here;
                // playing happens in onRewardVideoAdLoad or in showRewardVideo.
                mIsLoaded = true;
                if (callBack != null) {
                    callBack.onRewardVideoCached(adConfig);
                }
            }

            //视屏广告返回，保存广告对象并注册监听
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.e(TAG, "Callback --> onRewardVideoAdLoad");

                // Stored first, because both listener helpers below read the field rather than the
                // ad parameter.
                mttRewardVideoAd = ad;
                addRewardListener(callBack, adConfig);
                addRewardDownloadListener(callBack, adConfig);
                if (callBack != null) {
                    callBack.onRewardVideoAdLoad(adConfig);
                }
                // The cached callback may arrive before this one. In that case the ad plays right
                // away here and is let go, as showRewardVideo does. The flag is then cleared either
                // way, so one cached signal serves one load only.
                if (ad != null && mIsLoaded) {
                    //展示广告，并且传入广告展示的场景
                    mttRewardVideoAd.showRewardVideoAd(adConfig.getContext(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                    mttRewardVideoAd = null;
                }

                mIsLoaded = false;
            }
        });

    }

    /**
     * Same as the full-screen download listener, except that a failure is only logged and is not
     * forwarded to the caller.
     */
    private void addRewardDownloadListener(RewardVideoAdCallBack callBack, AdConfig adConfig) {
        mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                // Clears the download flag shared with the interstitial and full-screen listeners.
                mHasShowDownloadActive = false;
                if (callBack != null) {
                    callBack.onIdle(adConfig);
                }
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes="
                        + currBytes + ",fileName=" + fileName + ",appName=" + appName);
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
            }
        });
    }

    /**
     * The global config is read once, when the listener is made. Reported actions are view on
     * show, click on the bar click and play on completion; the other events are only forwarded.
     */
    private void addRewardListener(RewardVideoAdCallBack callBack, AdConfig adConfig) {
        mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

            AdParameter params = SmallGameSdk.instance().getAdConfig();

            @Override
            public void onAdShow() {
                if (params != null) {
                    HSReporter.reportAdAction(params.getReward_video_ad_id().getValue(), SmallGameSdk.AdAction.view);
                }
                if (callBack != null) {
                    callBack.onAdShow(adConfig);
                }
                Log.d(TAG, "Callback --> rewardVideoAd show");
            }

            @Override
            public void onAdVideoBarClick() {
                if (params != null) {
                    HSReporter.reportAdAction(params.getReward_video_ad_id().getValue(), SmallGameSdk.AdAction.click);
                }
                if (callBack != null) {
                    callBack.onAdVideoBarClick(adConfig);
                }
                Log.d(TAG, "Callback --> rewardVideoAd bar click");
            }

            @Override
            public void onAdClose() {
                Log.d(TAG, "Callback --> rewardVideoAd close");
                if (callBack != null) {
                    callBack.onAdClose(adConfig);
                }
            }

            @Override
            public void onVideoComplete() {
                if (params != null) {
                    HSReporter.reportAdAction(params.getReward_video_ad_id().getValue(), SmallGameSdk.AdAction.play);
                }
                if (callBack != null) {
                    callBack.onVideoComplete(adConfig);
                }
                Log.d(TAG, "Callback --> rewardVideoAd complete");
            }

            @Override
            public void onVideoError() {
                Log.e(TAG, "Callback --> rewardVideoAd error");
                if (callBack != null) {
                    callBack.onVideoError(adConfig);
                }
                LogUtils.aTag("Primer", "video error");
            }

            // The verify result, amount, name and error fields go to the caller unchanged; nothing
            // is reported to HSReporter for them.
            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                if (callBack != null) {
                    callBack.onRewardVerify(adConfig, rewardVerify, rewardAmount, rewardName, errorCode, errorMsg);
                }
            }

            @Override
            public void onSkippedVideo() {
                Log.e(TAG, "Callback --> rewardVideoAd has onSkippedVideo");
                if (callBack != null) {
                    callBack.onSkippedVideo(adConfig);
                }
            }
        });
    }

    /**
     * Express slots get a view size with 500 as the fallback for each axis that is 0: expressW 0
     * and expressH 800 give 500 by 800. Non-express slots set only the code id and no size.
     */
    private AdSlot getRewardAdSlot(AdConfig adConfig) {
        if (adConfig.isExpress()) {
            return new AdSlot.Builder()
                    .setCodeId(adConfig.getCodeId())
                    //模板广告需要设置期望个性化模板广告的大小,单位dp
                    .setExpressViewAcceptedSize(adConfig.getExpressW() == 0 ? 500 : adConfig.getExpressW(), adConfig.getExpressH() == 0 ? 500 : adConfig.getExpressH())
                    .build();
        } else {
            return new AdSlot.Builder()
                    .setCodeId(adConfig.getCodeId())
                    .build();
        }
    }



}
