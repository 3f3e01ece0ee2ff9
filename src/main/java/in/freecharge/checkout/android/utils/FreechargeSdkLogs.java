package in.freecharge.checkout.android.utils;

import android.util.Log;

import in.freecharge.checkout.android.commons.SdkConstants;
import in.freecharge.checkout.android.config.SdkConfig;

/**
 * The SDK's log, under one tag, written only while the config's "logs" switch is on.
 */
public class FreechargeSdkLogs {

    public static void d(String tag, String message) {
        if (SdkConfig.getLogsSwitch()) {
            Log.d(SdkConstants.LOG_TAG, tag + ": " + message);
        }
    }

    public static void e(String tag, String message) {
        if (SdkConfig.getLogsSwitch()) {
            Log.e(SdkConstants.LOG_TAG, tag + ": " + message);
        }
    }
}
