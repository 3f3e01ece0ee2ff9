package com.solsatra.glads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.solsatra.android.wrapper.DisplayConfig;
import com.solsatra.glads.cache.FileStore;

import java.util.Date;
import java.util.Locale;

/**
 * Device facts for the ad requests, and the library's small settings store: one preferences file
 * per section.
 */
final class DeviceInfo {
    /**
     * Null when the setting is not stored, or before the wrapper has a context.
     */
    static String readConfig(String section, String key) {
        Context context = DisplayConfig.getContext();
        return context == null ? null : context.getSharedPreferences(section, Context.MODE_PRIVATE).getString(key, null);
    }

    static void writeConfig(String section, String key, String value) {
        DisplayConfig.getContext().getSharedPreferences(section, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    static String readFile(String dir, String name) {
        return FileStore.readString(dir + "/" + name);
    }

    static String getNetworkCountryIso() {
        return telephony().getNetworkCountryIso();
    }

    static String getNetworkOperator() {
        return telephony().getNetworkOperator();
    }

    /**
     * The active network's type in lower case ("wifi", "mobile"), or "none".
     */
    static String networkType() {
        ConnectivityManager cm = (ConnectivityManager) DisplayConfig.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return (info == null || !info.isConnected() || info.getTypeName() == null) ? "none" : info.getTypeName().toLowerCase(Locale.ROOT);
    }

    static Date currentTime() {
        return new Date();
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) DisplayConfig.getContext().getSystemService(Context.TELEPHONY_SERVICE);
    }
}
