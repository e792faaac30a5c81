/*
 * Singleton entry point for a mini-game SDK. It fetches app and ad settings from a server through
 * HttpUtil, finds a device id (a cached value, then IMEI, then OAID) and logs in an automatic
 * account built from device ids. It also reports activation, resume and pause through HSReporter
 * and forwards ad calls to ToutiaoSdk on the UI thread. init starts two requests with no ordering
 * between them. The ad-settings reply fills mConfig, which the ad methods later use for missing
 * code ids, and then calls adInit. login, onResume and onPause use mContext, so init,
 * loadAppConfig, getAdConfig or adInit must have run first.
 */
package com.telrotia.smallgamesdk;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.google.gson.Gson;
import com.telrotia.smallgamesdk.callback.BannerAdCallBack;
import com.telrotia.smallgamesdk.callback.FullScreenVideoAdCallBack;
import com.telrotia.smallgamesdk.callback.InterstitialAdCallBack;
import com.telrotia.smallgamesdk.callback.RewardVideoAdCallBack;
import com.telrotia.smallgamesdk.callback.SplashAdCallBack;
import com.telrotia.smallgamesdk.http.HttpUtil;
import com.telrotia.smallgamesdk.model.AdConfig;
import com.telrotia.smallgamesdk.model.AdParameter;
import com.telrotia.smallgamesdk.model.Constants;
import com.telrotia.smallgamesdk.model.LoginConfig;
import com.telrotia.smallgamesdk.model.HttpBaseResult;
import com.telrotia.smallgamesdk.report.HSReporter;
import com.telrotia.smallgamesdk.toutiaosdk.ToutiaoSdk;
import com.telrotia.smallgamesdk.util.JsonUtils;
import com.telrotia.smallgamesdk.util.Util;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state lives on the one instance returned by instance(), except the static uuid and the ad
 * switch, which are shared by the whole process.
 */
public class SmallGameSdk {

    /**
     * The last context given to loadAppConfig, getAdConfig or adInit. It is null until one of them
     * runs, and login and the lifecycle reports read it.
     */
    private Context mContext;
    /**
     * WeChat API handle, created again on every weChatLogin call.
     */
    private IWXAPI api;
    /**
     * Set by weChatLogin and read back through getCallBack, so the WeChat auth result, which
     * arrives outside this class, can reach the caller. Each weChatLogin call replaces the one
     * before.
     */
    private CallBack callBack;

    private static SmallGameSdk instance;

    /**
     * The parsed "data" part of the ad-settings reply. It stays null until getAdConfig's request
     * succeeds, and every ad method checks for null before using it.
     */
    private AdParameter mConfig;

    /**
     * Double-checked creation: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each building an instance.
     */
    public static SmallGameSdk instance() {
        if (instance == null) {
            synchronized (SmallGameSdk.class) {
                if (instance == null) {
                    instance = new SmallGameSdk();
                }
            }
        }
        return instance;
    }

    /**
     * Master ad switch. Every ad method returns at once when it is false, and nothing in this
     * class assigns it, so it keeps its starting value.
     */
    private static boolean isOpenAd = true;

    private SmallGameSdk() {
    }

    /**
     * Turns the map or object from Util.deviceParam() into a JSON string with a new Gson.
     */
    public String getDeviceInfo() {
        return new Gson().toJson(Util.deviceParam());
    }

    /**
     * Static cache of the resolved device id, shared by all callers. getUUID reads it but never
     * writes it; only the callbacks in adInit and getAdConfig store into it.
     */
    private static String uuid;

    /**
     * The answer comes from the first source that yields one: the cached uuid, then the IMEI, then
     * the OAID. The first two call back at once on the caller's thread, while the OAID path calls
     * back later from the helper's callback. This method never calls onFail itself.
     */
    public void getUUID(Context context, CallBack callBack) {
        if (uuid != null && uuid.length() > 0) {
            callBack.onSuc(uuid);
        } else {
            // A null or empty IMEI sends the request on to the OAID lookup, and that lookup may
            // itself finish with an empty id.
            String phoneImei = PhoneUtils.getIMEI();
            if (phoneImei == null || phoneImei.isEmpty()) {
                getOAID(context, callBack);
            } else {
                callBack.onSuc(phoneImei);
            }
        }
    }

    /**
     * Asks the MSA helper for the OAID. A null supplier or an unsupported device leaves oaid as
     * "", and onSuc still runs, with the empty string.
     */
    private void getOAID(Context context, CallBack callBack) {
        MdidSdkHelper.InitSdk(context, true, (supported, idSupplier) -> {
            String oaid = "";
            if (idSupplier == null || !idSupplier.isSupported()) {
                LogUtils.aTag("Primer", "support oaid = false");
            } else {
                oaid = idSupplier.getOAID();
                LogUtils.aTag("Primer", "oaid = " + oaid);
            }
            // anyLoginClick reads this "oaid" key to choose its account source. An unsupported
            // device stores "", so that branch is skipped there.
            SPUtils.getInstance().put("oaid", oaid);
            Constants.UUID = oaid;
            callBack.onSuc(oaid);
        });
    }

    /**
     * GETs the app settings with game_id and channel_id read through Util.getId, and hands the raw
     * reply body to the optional callback.
     */
    public void loadAppConfig(Context context, CallBack callBack) {
        mContext = context;
        String gameId = Util.getId(context, "game_id");
        String channelId = Util.getId(context, "channel_id");
        HttpUtil.url("https://open.gamesdk.example/api/get_app_config")
                .add("game_id", gameId)
                .add("channel_id", channelId)
                .get(new HttpUtil.HttpCallBack() {
                    @Override
                    public void onSuc(String data) {
                        Log.e("init", data);
                        if (callBack != null) {
                            callBack.onSuc(data);
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        if (callBack != null) {
                            callBack.onFail(errorMsg);
                        }
                        LogUtils.e("app 初始化失败=" + errorMsg);
                    }
                });
    }


    /**
     * Initialises ToutiaoSdk, then resolves the device id. It caches the id in uuid before
     * reporting activation; if the id cannot be found, it reports anyway.
     */
    public void adInit(Context context, String toutiaoAdSDKAppId) {
        ToutiaoSdk.instance().init(context);
        getUUID(context, new CallBack() {
            @Override
            public void onSuc(String s) {
                uuid = s;
                //上报
                HSReporter.trackActivation(context);
            }

            @Override
            public void onFail(String message) {
                HSReporter.trackActivation(context);
            }
        });
        // This runs after getUUID has started. When the id was cached or the IMEI was found, the
        // callback above has already run with the context passed in.
        mContext = context;
    }


    /**
     * Sends a GET with game_id, channel_id and appid, and in parallel starts device-id resolution
     * for the automatic account login. On success the callback receives the whole reply body, not
     * only the "data" part that was stored.
     */
    public void getAdConfig(Context context, CallBack callBack) {
        mContext = context;
        String gameId = Util.getId(context, "game_id");
        String appId = Util.getId(context, "appid");
        String channelId = Util.getId(context, "channel_id");
        HttpUtil.url("https://open.gamesdk.example/api/get_android_config")
                .add("game_id", gameId)
                .add("channel_id", channelId)
                .add("appid", appId)
                .get(new HttpUtil.HttpCallBack() {
                    @Override
                    public void onSuc(String data) {
                        try {
                            // A body that is not JSON, or that has no "data" member, throws
                            // JSONException. mConfig then keeps its earlier value and the callback
                            // gets onFail.
                            JSONObject jsonObject = new JSONObject(data);
                            String dataBean = jsonObject.getString("data");
                            LogUtils.aTag("Primer", "广告数据：" + dataBean);
                            mConfig = JsonUtils.toBean(dataBean, AdParameter.class);
                            // mConfig is assigned before the callback runs, so a caller such as
                            // init can read getAdConfig() inside onSuc.
                            if (callBack != null) {
                                callBack.onSuc(data);
                            }
                            LogUtils.aTag("Primer", "初始化成功");
                        } catch (JSONException e) {
                            if (callBack != null) {
                                callBack.onFail(e.getMessage());
                            }
                            LogUtils.aTag("Primer", "初始化失败：" + e.getMessage());
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        LogUtils.aTag("Primer", "初始化失败");
                        if (callBack != null) {
                            callBack.onFail(errorMsg);
                        }
                    }
                });
        // The account is made from the device's ids, OAID among them, so it waits for them. The id
        // is kept, so adInit's getUUID reuses it rather than asking the OAID service again.
        getUUID(context, new CallBack() {
            @Override
            public void onSuc(String message) {
                // The id is cached before the account login, so anyLoginClick and later getUUID
                // calls see it. A failure still goes on to the login, which then falls back to the
                // other device ids.
                uuid = message;
                anyLoginClick(context);
            }

            @Override
            public void onFail(String message) {
                anyLoginClick(context);
            }
        });
    }

    /**
     * Reports each resume with the stored context, so a context must already have been given.
     */
    public void onResume() {
        HSReporter.trackOnResume(mContext);
    }

    /**
     * Activation is reported on the first pause ever seen. The "activation" flag in
     * SharedPreferences then stops later pauses, including those in later launches, from reporting
     * it again. The pause itself is reported every time.
     */
    public void onPause() {
        if (!SPUtils.getInstance().getBoolean("activation", false)) {
            HSReporter.trackActivation(mContext);
            SPUtils.getInstance().put("activation", true);
        }
        HSReporter.trackOnPause(mContext);
    }


    /**
     * Starts the app-settings and ad-settings requests one after the other without waiting, and
     * their replies may arrive in either order. Ad setup through adInit happens only after the ad
     * settings succeed.
     */
    public void init(Context context) {
        loadAppConfig(context, new CallBack() {
            @Override
            public void onSuc(String message) {
                android.util.Log.d("Primer", "onSuc: app 初始化成功");
            }

            @Override
            public void onFail(String message) {
                android.util.Log.d("Primer", "onFail: app 初始化失败");
            }
        });

        getAdConfig(context, new CallBack() {
            @Override
            public void onSuc(String message) {
                LogUtils.aTag("Primer", "广告配置参数：" + message);
                // mConfig is set before this callback runs, so it is not null here. The value is
                // only logged and passed to adInit.
                String ttAppId = SmallGameSdk.this.getAdConfig().getToutiao_ad_appid();
                LogUtils.aTag("Primer", " ttAppId = " + ttAppId);
                adInit(context, ttAppId);
                android.util.Log.d("Primer", "onSuc: 广告配置成功");
            }

            @Override
            public void onFail(String message) {
                android.util.Log.d("Primer", "onSuc: 广告配置失败");
            }
        });
    }


    /**
     * Checks only the PHONE group. When it is missing, both phone-state and storage access are
     * requested with request code 1. The result arrives through the activity's permission-result
     * callback.
     */
    public void requestPermission(Activity activity) {
        boolean granted = PermissionUtils.isGranted("PHONE");
        if (!granted) {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
        }
    }


    /**
     * Work is posted to the UI thread of config's activity. Only the TOUTIAO sdk type is handled;
     * any other type does nothing.
     */
    public void showSplashAD(AdConfig config, SplashAdCallBack adCallBack) {
        if (!isOpenAd) {
            return;
        }
        config.getContext().runOnUiThread(() -> {
            if (config.getSdk_type() == AdConfig.SDK_TYPE.TOUTIAO) {
                // A code id that is null or at most one character long is replaced by the server's
                // splash id. For example "" or "7" is replaced, while "87" is kept. With no
                // mConfig loaded yet, the id passes through unchanged.
                if (mConfig != null && (config.getCodeId() == null || config.getCodeId().length() <= 1)) {
                    config.setCodeId(mConfig.getSplash_ad_id().getValue());
                }
                ToutiaoSdk.instance().showSplashAd(config, adCallBack);
            }
        });
    }


    /**
     * 加载 Banner 广告
     *
     * @param config   参数配置。         <p> context 上下文
     *                 codeId   广告id
     */
    public void showBannerAD(AdConfig config, BannerAdCallBack callBack) {
        // Same flow as the splash ad: after the switch check, the banner id fallback and the
        // ToutiaoSdk call both run on the UI thread.
        if (!isOpenAd) {
            return;
        }
        config.getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (config.getSdk_type() == AdConfig.SDK_TYPE.TOUTIAO) {
                    if (mConfig != null && (config.getCodeId() == null || config.getCodeId().length() <= 1)) {
                        config.setCodeId(mConfig.getBanner_ad_id().getValue());
                    }
                    ToutiaoSdk.instance().showBannerAd(config, callBack);
                }
            }
        });


    }


    /**
     * 加载 插屏广告
     */
    public void showInterstitialAd(AdConfig config, InterstitialAdCallBack callBack) {
        // Unlike the other ad methods, the code id fallback runs here on the caller's thread,
        // before the work is posted to the UI thread.
        if (!isOpenAd) {
            return;
        }
        if (mConfig != null && (config.getCodeId() == null || config.getCodeId().length() <= 1)) {
            config.setCodeId(mConfig.getInterstitial_ad_id().getValue());
        }
        config.getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (config.getSdk_type() == AdConfig.SDK_TYPE.TOUTIAO) {
                    ToutiaoSdk.instance().showInterstitialAd(config, callBack);
                }
            }
        });


    }

    /**
     * 加载全屏视频广告
     *
     * @param config   参数配置。        <p> context 上下文
     *                 codeId   广告id
     */
    public void loadFullScreenAd(AdConfig config, FullScreenVideoAdCallBack callBack) {
        // Loads but does not show the ad. showFullScreenAd must be called afterwards to display
        // it.
        if (!isOpenAd) {
            return;
        }
        config.getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (config.getSdk_type() == AdConfig.SDK_TYPE.TOUTIAO) {
                    if (mConfig != null && (config.getCodeId() == null || config.getCodeId().length() <= 1)) {
                        config.setCodeId(mConfig.getVideo_ad_id().getValue());
                    }
                    ToutiaoSdk.instance().loadFullScreenAd(config, callBack);
                }
            }
        });


    }

    /**
     * 展示全屏视频广告
     */
    public void showFullScreenAd(AdConfig config) {
        // Only the context is passed on, so the ad to show must have been kept by ToutiaoSdk from
        // an earlier loadFullScreenAd.
        if (!isOpenAd) {
            return;
        }
        config.getContext().runOnUiThread(() -> {
            if (config.getSdk_type() == AdConfig.SDK_TYPE.TOUTIAO) {
                ToutiaoSdk.instance().showFullScreenAd(config.getContext());
            }
        });

    }

    /**
     * 加载 激励视频
     */
    public void loadRewardVideoAd(AdConfig config, RewardVideoAdCallBack callBack) {
        // Loads the rewarded video, filling a missing code id from the server's reward id.
        // showRewardVideoAd displays it later.
        if (!isOpenAd) {
            return;
        }
        config.getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (config.getSdk_type() == AdConfig.SDK_TYPE.TOUTIAO) {
                    if (mConfig != null && (config.getCodeId() == null || config.getCodeId().length() <= 1)) {
                        config.setCodeId(mConfig.getReward_video_ad_id().getValue());
                    }
                    ToutiaoSdk.instance().loadRewardVideoAd(config, callBack);
                }
            }
        });


    }


    /**
     * 展示激励视频
     */
    public void showRewardVideoAd(AdConfig config) {
        // Displays the rewarded video that an earlier loadRewardVideoAd call prepared through
        // ToutiaoSdk.
        if (!isOpenAd) {
            return;
        }
        config.getContext().runOnUiThread(() -> {
            if (config.getSdk_type() == AdConfig.SDK_TYPE.TOUTIAO) {
                ToutiaoSdk.instance().showRewardVideo(config);
            }
        });

    }


    /**
     * 登录接口
     *  extraConfig 如果包含当前游戏用户的货币，等级信息，请传该参数
     *  如果没有，可以传 null
     *
     *  callBack 请在  callBack.onSuc() 方法中
     *  立即向你的游戏主服务器发送 onSuc 的返回参数，确保你的游戏服务器收到了该id
     */
    public void login(LoginConfig extraConfig , String userId, CallBack callBack) {
        // The null check happens before any request, so a missing callback fails at once instead
        // of losing the server reply.
        if (null == callBack) {
            throw new RuntimeException("CallBack is null, please check.");
        }
        // Reads ids from mContext, so init or one of the settings loaders must have set it first.
        String gameId = Util.getGameId(mContext);
        String channelId = Util.getChannelId(mContext);
        // With a null extraConfig, the four progress fields are sent as empty strings. userId is
        // sent under the "uuid" key.
        HttpUtil.url("https://open.gamesdk.example/api/login")
                .add("game_id", gameId)
                .add("channel_id", channelId)
                .add("diamond", null == extraConfig ? "" : extraConfig.getDiamond())
                .add("gold", null == extraConfig ? "" : extraConfig.getGold())
                .add("grade", null == extraConfig ? "" : extraConfig.getGrade())
                .add("level", null == extraConfig ? "" : extraConfig.getLevel())
                .add("uuid", userId)
                .post(new HttpUtil.HttpCallBack() {
                    @Override
                    public void onSuc(String data) {
                        if (null != callBack) {
                            callBack.onSuc(data);
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        if (null != callBack) {
                            callBack.onFail(errorMsg);
                        }
                    }
                });
    }

    /**
     * Stores the callback for the later auth result, then registers the app id and sends a
     * "snsapi_userinfo" auth request.
     */
    public void weChatLogin(Activity activity, CallBack callBack) {
        if (null == callBack) {
            throw new RuntimeException("CallBack is null, please check.");
        }

        this.callBack = callBack;

        api = WXAPIFactory.createWXAPI(activity, Util.getWxAppid(activity), false);
        api.registerApp(Util.getWxAppid(activity));
        // When WeChat is not installed, only a toast is shown and the stored callback is never
        // called.
        if (api.isWXAppInstalled()) {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            api.sendReq(req);
        } else {
            Toast.makeText(activity, "您的设备未安装微信客户端", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Gives the code that receives WeChat's auth reply access to the callback that the last
     * weChatLogin stored.
     */
    public CallBack getCallBack() {
        return callBack;
    }

    /**
     * Returns null until the ad-settings request has succeeded.
     */
    public AdParameter getAdConfig() {
        return mConfig;
    }

    /**
     * The login check comes first. When HttpUtil reports no login, onFail gets the message at once
     * on the caller's thread and no request is made.
     */
    public void getUserGameConfig(CallBack callBack){
        if (!HttpUtil.isLogin()) {
            Log.e("getUserGameConfig", "not login, please check.");
            if (null != callBack) {
                callBack.onFail("not login, please check.");
            }
            return;
        }
        HttpUtil.url("https://open.gamesdk.example/api/get_user_level_config")
                .get(new HttpUtil.HttpCallBack() {
                    @Override
                    public void onSuc(String data) {
                        if (null != callBack) {
                            callBack.onSuc(data);
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        if (null != callBack) {
                            callBack.onFail(errorMsg);
                        }
                    }
                });
    }
    /**
     * Sends the caller's config string unchanged as the "data" field, after the same login check.
     */
    public void postUserGameConfig(String config, CallBack callBack){
        if (!HttpUtil.isLogin()) {
            Log.e("postUserGameConfig", "not login, please check.");
            if (null != callBack) {
                callBack.onFail("not login, please check.");
            }
            return;
        }
        HttpUtil.url("https://open.gamesdk.example/api/post_user_level_config")
                .add("data",config)
                .post(new HttpUtil.HttpCallBack() {
                    @Override
                    public void onSuc(String data) {
                        if (null != callBack) {
                            callBack.onSuc(data);
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        if (null != callBack) {
                            callBack.onFail(errorMsg);
                        }
                    }
                });
    }

    /**
     * Posts one level record, with name, type and time sent as given, after the same login check.
     */
    public void recordUserGameConfig(String levelName, String levelType, String levelTime, CallBack callBack){
        if (!HttpUtil.isLogin()) {
            Log.e("postUserGameConfig", "not login, please check.");
            if (null != callBack) {
                callBack.onFail("not login, please check.");
            }
            return;
        }
        HttpUtil.url("https://open.gamesdk.example/api/level")
                .add("level_name", levelName)
                .add("type", levelType)
                .add("time", levelTime)
                .post(new HttpUtil.HttpCallBack() {
                    @Override
                    public void onSuc(String data) {
                        if (null != callBack) {
                            callBack.onSuc(data);
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        if (null != callBack) {
                            callBack.onFail(errorMsg);
                        }
                    }
                });
    }

    /**
     * Posts a single event id under "incid_id", after the same login check.
     */
    public void recordCusTomConfig(String incid_id, CallBack callBack){
        if (!HttpUtil.isLogin()) {
            Log.e("postUserGameConfig", "not login, please check.");
            if (null != callBack) {
                callBack.onFail("not login, please check.");
            }
            return;
        }
        HttpUtil.url("https://open.gamesdk.example/api/incident")
                .add("incid_id", incid_id)
                .post(new HttpUtil.HttpCallBack() {
                    @Override
                    public void onSuc(String data) {
                        if (null != callBack) {
                            callBack.onSuc(data);
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        if (null != callBack) {
                            callBack.onFail(errorMsg);
                        }
                    }
                });
    }

    /**
     * Each possible source id is joined with the game id, then hashed with MD5 into lowercase hex.
     * The same device therefore gets the same account for a given game but different accounts
     * across games.
     */
    private void anyLoginClick(Context context) {
        String username = "";
        String password = "";
        // If no source id is available, username stays "" and so does password, and the request is
        // still sent.
        String macAddress = DeviceUtils.getMacAddress();

        // Account is derived from the first available device id: MAC, OAID, IMEI, then Android ID
        if (macAddress.equals("")) {
            if (SPUtils.getInstance().getString("oaid").equals("")) {
                if (PhoneUtils.getIMEI().equals("")) {
                    if (!DeviceUtils.getAndroidID().equals("")) {
                        username = EncryptUtils.encryptMD5ToString(DeviceUtils.getAndroidID() + Util.getGameId(context)).toLowerCase();
                    }
                } else {
                    username = EncryptUtils.encryptMD5ToString(PhoneUtils.getIMEI() + Util.getGameId(context)).toLowerCase();
                }
            } else {
                username = EncryptUtils.encryptMD5ToString(SPUtils.getInstance().getString("oaid") + Util.getGameId(context)).toLowerCase();
            }
        } else {
            username = EncryptUtils.encryptMD5ToString(DeviceUtils.getMacAddress() + Util.getGameId(context)).toLowerCase();
        }

        // An MD5 hex string is 32 characters long, so any non-empty username passes this test. For
        // example, username "5d8925676647adfcc9ab893add63e5de" gives password "5d41402".
        if (username.length() > 7) {
            password = username.substring(0, 7);
        }

        // The same millisecond value goes into both the signature and the "ts" field, so the
        // server can build the same string again.
        long currentTimeMillis = System.currentTimeMillis();
        // Signature input, in this order: account, channel id, password, game id, timestamp, then
        // a fixed suffix. It is hashed with MD5 into lowercase hex and sent as "sign", so the
        // order must match what the server expects.
        String sign = username + Util.getChannelId(context) + password + Util.getGameId(context) + currentTimeMillis + "YOUR_SIGN_KEY";
        HttpUtil.url("https://www.sdkportal.example/mobile/login/anyLogin")
                .add("device", DeviceUtils.getManufacturer() + " " + DeviceUtils.getModel())
                .add("account", username)
                .add("regType", "0")
                .add("appid", Util.getAppId(context))
                .add("package", context.getPackageName())
                .add("game_id", Util.getGameId(context))
                .add("gid", Util.getGameId(context))
                .add("mid", Util.getChannelId(context))
                .add("member", Util.getChannelId(context))
                .add("ts", String.valueOf(currentTimeMillis))
                .add("password", password)
                .add("sign", EncryptUtils.encryptMD5ToString(sign).toLowerCase())
                .post(new HttpUtil.HttpCallBack() {
                    @Override
                    public void onSuc(String data) {
                        LogUtils.d("ANY_LOGIN onSuc - " + data);
                        // The uid from the login reply is stored in SharedPreferences under "uid".
                        // Nothing is passed to a caller.
                        HttpBaseResult baseResult = JsonUtils.toBean(data, HttpBaseResult.class);
                        int uid = baseResult.getSdkLoginInfo().getUid();
                        SPUtils.getInstance().put("uid", uid);
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        // A failed login is only logged, and no retry is made.
                        LogUtils.d("ANY_LOGIN onFail - " + errorMsg);

                    }
                });
    }

    /**
     * Result interface used by every request here. message holds the raw reply body on success, or
     * the error text on failure.
     */
    public interface CallBack {
        void onSuc(String message);

        void onFail(String message);
    }

    public enum AdAction {
        view, click, play
    }

}
