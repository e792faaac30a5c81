/*
 * Reads device identifiers from Android: the IMEI of each SIM slot through TelephonyManager, and
 * the build's device name.
 */
package com.telrotia.smallgamesdk.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Pair;

import com.blankj.utilcode.util.Utils;

public class DeviceUtil {

    /**
     * The IMEIs of the two SIM slots, "" where none can be read (no slot, or no READ_PHONE_STATE).
     */
    public static Pair<String, String> getImei() {
        return new Pair<>(getImei(0), getImei(1));
    }

    private static String getImei(int slot) {
        try {
            TelephonyManager tm = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
            // From API 26 (O) on, getImei is used, and getDeviceId below that. A null result
            // becomes "".
            String imei = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei(slot) : tm.getDeviceId(slot);
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getDeviceName() {
        return Build.DEVICE;
    }
}
