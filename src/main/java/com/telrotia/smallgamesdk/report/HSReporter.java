/*
 * Sends reports over HTTP: three lifecycle events post a shared set of device and app fields to
 * one endpoint, and ad actions post only an ad id and an action type to another. getHttpUtil
 * builds the shared request, and each track method posts it with its own callback that only logs
 * the reply. The failure callbacks of trackActivation and trackOnPause also store false under
 * "activation" in the default SPUtils store, while trackOnResume never touches that key.
 */
package com.telrotia.smallgamesdk.report;

import android.content.Context;
import android.util.Pair;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.telrotia.smallgamesdk.SmallGameSdk;
import com.telrotia.smallgamesdk.http.HttpUtil;
import com.telrotia.smallgamesdk.util.DeviceUtil;
import com.telrotia.smallgamesdk.util.Util;
import com.tencent.mm.opensdk.utils.Log;

public class HSReporter {

    //激活
    public static void trackActivation(Context context) {
        getHttpUtil(context, "https://www.report.example/mobile/activation/index")
                .post(new HttpUtil.HttpCallBack() {
                    @Override
                    public void onSuc(String content) {
                        LogUtils.d("track activation onSuc - "+content);
                    }

                    @Override
                    public void onFail(String content) {
                        // Only a failure writes this key; a success leaves whatever value was
                        // already stored.
                        SPUtils.getInstance().put("activation", false);
                        LogUtils.d("track activation onFail - "+content);
                    }
                });

    }

    //app恢复前台
    public static void trackOnResume(Context context) {
        // Same endpoint and fields as trackActivation, but a failure here is only logged and the
        // "activation" key is left as it is.
        getHttpUtil(context, "https://www.report.example/mobile/activation/index")
                .post(new HttpUtil.HttpCallBack() {
                    @Override
                    public void onSuc(String content) {
                        LogUtils.d("track onresume onSuc - "+content);

                    }

                    @Override
                    public void onFail(String content) {
                        LogUtils.d("track onresume onFail - "+content);
                    }
                });

    }

    //app暂停
    public static void trackOnPause(Context context) {
        getHttpUtil(context, "https://www.report.example/mobile/activation/index")
                .post(new HttpUtil.HttpCallBack() {
                    @Override
                    public void onSuc(String content) {
                        LogUtils.d("track onpause onSuc - "+content);
                    }

                    @Override
                    public void onFail(String content) {
                        SPUtils.getInstance().put("activation", false);
                        LogUtils.d("track onpause onFail - "+content);
                    }
                });

    }

    //广告行为上报
    public static void reportAdAction(String ad_id,SmallGameSdk.AdAction adAction){
        // type starts empty and each check below may overwrite it, so an adAction other than view,
        // click or play (null included) is posted with an empty type.
        String type ="";
        if (adAction == SmallGameSdk.AdAction.view) {
            type ="view";
        }
        if(adAction == SmallGameSdk.AdAction.click){
            type ="click";
        }
        if(adAction == SmallGameSdk.AdAction.play){
            type ="play";
        }
        // This request carries only ad_id and type, with none of the device fields from
        // getHttpUtil, and both outcomes are logged at error level under the same tag.
        HttpUtil.url("https://open.adserver.example/api/ad")
                .add("ad_id", ad_id)
                .add("type", type)
                .post(new HttpUtil.HttpCallBack() {
                    @Override
                    public void onSuc(String content) {
                        Log.e("reportAdAction",content);
                    }

                    @Override
                    public void onFail(String content) {
                        Log.e("reportAdAction",content);
                    }
                });
    }

    /**
     * Returns an unsent request for url with every common field added; the caller picks post and
     * the callback. Values are read fresh on each call, so a uid or oaid stored in SPUtils later
     * shows up in later reports.
     */
    private static HttpUtil getHttpUtil(Context context, String url) {
        // The two values of this pair are sent as "first" and "second".
        Pair<String, String> imeiInfo = DeviceUtil.getImei();
        return HttpUtil.url(url)
                .add("first", imeiInfo.first)
                .add("second", imeiInfo.second)
                .add("os", DeviceUtils.getSDKVersionName())
                .add("ver", String.valueOf(DeviceUtils.getSDKVersionCode()))
                .add("signal", Util.getNetWorkType())
                .add("uid", String.valueOf(SPUtils.getInstance().getInt("uid")))
                .add("deviceName", DeviceUtil.getDeviceName())
                .add("deviceType", DeviceUtils.getModel())
                .add("device", DeviceUtils.getManufacturer() + " " + DeviceUtils.getModel())
                .add("mid", Util.getChannelId(context))
                .add("gid", Util.getGameId(context))
                .add("MAC", DeviceUtils.getMacAddress())
                .add("OAID", SPUtils.getInstance().getString("oaid"))
                .add("ANDROIDID", DeviceUtils.getAndroidID());


    }


}
