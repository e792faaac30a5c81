/*
 * Tests each ad type end to end. It drives the main looper and checks three things: the callbacks
 * Calls records, the views the SDK adds to the activity, and the ad reports in the log.
 * NAME_ASCENDING fixes the order, so test a runs first, before any init in this JVM. Every later
 * test calls initSdk and waits for login and the activation report before asking for an ad.
 */
package com.telrotia.smallgamesdk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telrotia.smallgamesdk.callback.BannerAdCallBack;
import com.telrotia.smallgamesdk.callback.FullScreenVideoAdCallBack;
import com.telrotia.smallgamesdk.callback.InterstitialAdCallBack;
import com.telrotia.smallgamesdk.callback.RewardVideoAdCallBack;
import com.telrotia.smallgamesdk.callback.SplashAdCallBack;
import com.telrotia.smallgamesdk.model.AdConfig;
import com.telrotia.smallgamesdk.model.AdConfiguration;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ads, through SDKPlatform after init against the server stand-in, with the ad SDK's stand-in.
 * The first test runs with no ad config: this class gets a JVM of its own.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AdJobsTest extends GameHost {

    /**
     * Matches the JSON fragment an ad report logs. For example, 887410231 and "view" give
     * "ad_id":"887410231","type":"view", so the two keys must be next to each other in this order.
     */
    private static boolean reported(String adId, String type) {
        return logged("\"ad_id\":\"" + adId + "\",\"type\":\"" + type + "\"");
    }

    @Test
    public void a_withNoAdConfigAFullScreenAdDoesNothingAndASplashFailsOnOrShowsItsOwnCodeId() {
        // Changes the manifest meta-data before the first init in this JVM, so this init reads
        // game_id 4040.
        metaData().putString("game_id", "4040");
        SdkBaseActivity activity = Robolectric.buildActivity(SdkBaseActivity.class).setup().get();
        SDKPlatform.getInstance().init(activity, 1);
        // Waits only until the config request is logged, not for login.
        await(() -> logged("/api/get_android_config?"));
        Calls calls = new Calls();
        SDKPlatform.getInstance().showFullScreenAd(new AdConfiguration(), calls.as(FullScreenVideoAdCallBack.class));
        // Idling runs all posted work first, so an empty list shows that no callback came at all.
        shadowOf(getMainLooper()).idle();
        assertTrue(calls.names.isEmpty());

        Calls noCodeId = new Calls();
        // With no code id and no ad config, the splash fails. The next request gives its own code
        // id and shows without the server's config.
        SmallGameSdk.instance().showSplashAD(new AdConfig().setContext(activity).setSdk_type(AdConfig.SDK_TYPE.TOUTIAO),
                noCodeId.as(SplashAdCallBack.class));
        noCodeId.await("onLoadError");
        Calls ownCodeId = new Calls();
        SmallGameSdk.instance().showSplashAD(new AdConfig().setContext(activity).setCodeId("887410231")
                .setSdk_type(AdConfig.SDK_TYPE.TOUTIAO), ownCodeId.as(SplashAdCallBack.class));
        ownCodeId.await("onAdShow");
    }

    @Test
    public void b_splashShowsInALayerOverTheActivityAndHidesAtTimeOverAHalfSizeOneInTheGamesContainer() {
        SdkBaseActivity activity = initSdk();
        Calls calls = new Calls();
        SDKPlatform.getInstance().showSplashAd(calls.as(SplashAdCallBack.class));
        calls.await("onAdShow");
        assertTrue(calls.has("onSplashAdLoad"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The SDK's splash layer is the last child added to the activity's content view.
        FrameLayout layer = (FrameLayout) content.getChildAt(content.getChildCount() - 1);
        assertEquals(View.VISIBLE, layer.getVisibility());
        assertEquals(1, layer.getChildCount());
        // The view report goes out while the splash is showing.
        await(() -> reported("887410231", "view"));

        // Moving the clock on 3 s brings the splash to onAdTimeOver, which hides the layer and
        // sends the play report.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(calls.has("onAdTimeOver"));
        assertEquals(View.GONE, layer.getVisibility());
        await(() -> reported("887410231", "play"));

        // A half-size splash goes into the game's own 900 px container instead of a layer.
        FrameLayout container = new FrameLayout(activity);
        activity.addContentView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 900));
        Calls half = new Calls();
        SmallGameSdk.instance().showSplashAD(new AdConfig().setContext(activity).setHalfSize(true).setAdContainer(container)
                .setSdk_type(AdConfig.SDK_TYPE.TOUTIAO), half.as(SplashAdCallBack.class));
        half.await("onAdShow");
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void c_bannerRendersIntoTheGamesContainerAClickHidesItAndADislikeRemovesIt() {
        SdkBaseActivity activity = initSdk();
        FrameLayout container = new FrameLayout(activity);
        activity.addContentView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 600));
        AdConfiguration configuration = new AdConfiguration().setAdContainer(container).setGravity(Gravity.BOTTOM);
        Calls calls = new Calls();
        SDKPlatform.getInstance().showBannerAd(configuration, calls.as(BannerAdCallBack.class));
        calls.await("onAdShow");
        assertTrue(calls.has("onRenderSuccess"));
        // showBannerAd moves the container to the AdConfiguration's gravity.
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        assertEquals(View.VISIBLE, container.getVisibility());
        ((ViewGroup) container.getChildAt(0)).getChildAt(0).performClick();
        assertTrue(calls.has("onAdClicked"));
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());

        Calls again = new Calls();
        SDKPlatform.getInstance().showBannerAd(configuration, again.as(BannerAdCallBack.class));
        again.await("onAdShow");
        // On the second banner, clicking the container's child opens a list dialog; picking item 1
        // removes the banner and hides the container.
        container.getChildAt(0).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void d_interstitialIsShownInADialogAtTheDefaultSize() {
        initSdk();
        Calls calls = new Calls();
        SDKPlatform.getInstance().showInsertTableAd(calls.as(InterstitialAdCallBack.class));
        calls.await("onRenderSuccess");
        calls.await("onAdShow");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // With no size from the game, the interstitial's view is 350 by 200.
        ViewGroup.LayoutParams size = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).getLayoutParams();
        assertEquals(350, size.width);
        assertEquals(200, size.height);
    }

    @Test
    public void e_rewardVideoLoadsThenPlaysOnceAndRewards() {
        initSdk();
        Calls calls = new Calls();
        SDKPlatform.getInstance().showRewardAd(new AdConfiguration(), calls.as(RewardVideoAdCallBack.class));
        calls.await("onRewardVideoCached");
        // The AdConfig passed to onRewardVideoCached is what plays the cached video.
        SmallGameSdk.instance().showRewardVideoAd((AdConfig) calls.arg("onRewardVideoCached", 0));
        calls.await("onAdClose");
        // A second play with the same AdConfig adds no calls, which the exact list below proves.
        SmallGameSdk.instance().showRewardVideoAd((AdConfig) calls.arg("onRewardVideoCached", 0));
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("onRewardVideoAdLoad", "onRewardVideoCached", "onAdShow", "onVideoComplete",
                "onRewardVerify", "onAdClose"), calls.names);
        // Argument 1 of onRewardVerify is rewardVerify.
        assertEquals(true, calls.arg("onRewardVerify", 1));
        await(() -> reported("945710234", "view") && reported("945710234", "play"));
    }

    @Test
    public void f_fullScreenVideoPlaysOnceCached() {
        initSdk();
        Calls calls = new Calls();
        SDKPlatform.getInstance().showFullScreenAd(new AdConfiguration(), calls.as(FullScreenVideoAdCallBack.class));
        calls.await("onAdClose");
        // The full-screen video plays by itself once cached, with no separate call from the game.
        assertEquals(Arrays.asList("onLoadSuccess", "onCached", "onAdShow", "onVideoComplete", "onAdClose"), calls.names);
    }

    @Test
    public void g_weChatLoginWithoutWeChatSaysSoAndKeepsTheCallback() {
        initSdk();
        // Without WeChat installed, weChatLogin shows a toast but still keeps this callback as
        // SmallGameSdk's current one.
        SmallGameSdk.CallBack callBack = new Calls().as(SmallGameSdk.CallBack.class);
        SDKPlatform.getInstance().weChatLogin(callBack);
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertSame(callBack, SmallGameSdk.instance().getCallBack());
    }
}
