/*
 * Stand-in for the device's OAID service (com.bun.miitmdid), which no registry serves. It makes one
 * OAID for the device the first time it is asked, keeps it, and gives it back from then on.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class MdidSdkHelper {

    /**
     * Answers through the listener at once: supported, with a supplier holding the device's OAID.
     */
    public static void InitSdk(Context context, boolean isLogOn, IdListener listener) {
        SharedPreferences prefs = context.getSharedPreferences("mdid_stand_in", Context.MODE_PRIVATE);
        String oaid = prefs.getString("oaid", null);
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
            prefs.edit().putString("oaid", oaid).apply();
        }
        listener.onSupport(true, new IdSupplier(oaid));
    }

    public interface IdListener {
        void onSupport(boolean supported, IdSupplier supplier);
    }
}
