package com.telrotia.smallgamesdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Pair;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Util {

    /**
     * The device's parameters: sent with every form post and given by SmallGameSdk.getDeviceInfo.
     * A value that can't be read is "".
     */
    public static Map<String, String> deviceParam() {
        Pair<String, String> imei = DeviceUtil.getImei();
        Map<String, String> map = new HashMap<>();
        map.put("imei", imei.first);
        map.put("imei2", imei.second);
        map.put("oaid", SPUtils.getInstance().getString("oaid"));
        map.put("android_id", DeviceUtils.getAndroidID());
        map.put("mac", DeviceUtils.getMacAddress());
        map.put("manufacturer", DeviceUtils.getManufacturer());
        map.put("model", DeviceUtils.getModel());
        map.put("os_version", DeviceUtils.getSDKVersionName());
        map.put("network", getNetWorkType());
        return map;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * wifi, ethernet, 5g, 4g, 3g, 2g, unknown, or no when there is no network.
     */
    public static String getNetWorkType() {
        return NetworkUtils.getNetworkType().name().replace("NETWORK_", "").toLowerCase(Locale.ROOT);
    }

    /**
     * A meta-data value of the host app's manifest, "" where it has none. A numeric android:value
     * reaches the bundle as a number, and is given back as its text.
     */
    public static String getString(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getId(Context context, String key) {
        return getString(context, key);
    }

    public static String getAdAppid(Context context, String key) {
        return getString(context, key);
    }

    public static String getGameId(Context context) {
        return getString(context, "game_id");
    }

    public static String getChannelId(Context context) {
        return getString(context, "channel_id");
    }

    public static String getAppId(Context context) {
        return getString(context, "appid");
    }

    public static String getWxAppid(Context context) {
        return getString(context, "wx_appid");
    }
}
