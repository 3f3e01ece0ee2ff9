package com.solsatra.android.GloftMOTR;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The phone's identity for the profile server and the order SMS.
 */
public final class DeviceManager {
    private static TelephonyManager current;
    public TelephonyManager telephonyManager;

    public DeviceManager() {
        telephonyManager = (TelephonyManager) Logger.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        current = telephonyManager;
    }

    /**
     * The IMEI, or null without the phone-state permission or on a phone that has none.
     */
    public static String getImei() {
        if (current == null || !LoadStatus.hasPermission("android.permission.READ_PHONE_STATE")) {
            return null;
        }
        try {
            return current.getImei();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
