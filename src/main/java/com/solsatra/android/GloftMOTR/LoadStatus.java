package com.solsatra.android.GloftMOTR;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.solsatra.android.wrapper.WrapperUtils;

/**
 * Loading and permission state of the launcher, and the chosen language.
 */
public final class LoadStatus {
    /**
     * Set while the permission screen (request 60) is up.
     */
    public static boolean showingPermissionScreen = false;

    /**
     * Reads the saved state at launch: the chosen language, the permissions held, and whether the
     * demo's trials are used up.
     */
    public static void load() {
        String language = Logger.getString("PREFERENCES_SELECTED_LANGUAGE");
        if (language != null && language.length() > 0) {
            SMSModel.selectedLanguage = language;
        }
        hasSmsPermission();
        hasPhoneStatePermission();
        SMSModel.demoEnded = SMSModel.trialsLeft() == 0 && !SMSModel.isUnlocked();
    }

    /**
     * True while the profile loads.
     */
    public static boolean isLoading() {
        return SMSModel.profileLoading;
    }

    /**
     * The wait for the profile is over. A retry stays pending until a profile has loaded.
     */
    public static void clearStatus() {
        if (SMSModel.loadProfilesSuccess) {
            SMSModel.retryPending = false;
        }
    }

    public static boolean hasPermission(String permission) {
        return Logger.getContext().checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Sending needs SEND_SMS; receiving the unlock code needs RECEIVE_SMS too, unless the build
     * removes the read permission.
     */
    public static boolean hasSmsPermission() {
        WrapperUtils.hasSendSmsPermission = hasPermission("android.permission.SEND_SMS")
                && (!Settings2.useReadSmsPermission || hasPermission("android.permission.RECEIVE_SMS"));
        return WrapperUtils.hasSendSmsPermission;
    }

    public static boolean hasPhoneStatePermission() {
        WrapperUtils.hasPhoneStatePermission = hasPermission("android.permission.READ_PHONE_STATE");
        return WrapperUtils.hasPhoneStatePermission;
    }

    public static void requestSmsPermission() {
        if (Settings2.useReadSmsPermission) {
            request(true, "android.permission.SEND_SMS", "android.permission.RECEIVE_SMS", "android.permission.READ_SMS");
        } else {
            request(true, "android.permission.SEND_SMS");
        }
    }

    public static void requestSmsAndPhonePermissions() {
        if (Settings2.useReadSmsPermission) {
            request(true, "android.permission.SEND_SMS", "android.permission.RECEIVE_SMS", "android.permission.READ_SMS", "android.permission.READ_PHONE_STATE");
        } else {
            request(true, "android.permission.SEND_SMS", "android.permission.READ_PHONE_STATE");
        }
    }

    /**
     * Starts the permission screen; its answer comes back to Start as request 60. forSms marks an
     * order SMS as waiting on it.
     */
    static void request(boolean forSms, String... permissions) {
        Start.smsSendPending = forSms;
        showingPermissionScreen = true;
        WrapperUtils.requestingPermission = true;
        Intent intent = new Intent(Start.instance, PermissionActivity.class);
        intent.putExtra(PermissionActivity.EXTRA_PERMISSIONS, permissions);
        Start.instance.startActivityForResult(intent, 60);
    }

    /**
     * Chooses the launcher's language and keeps it; refresh shows the current screen again in it.
     */
    public static void applyLanguage(String language, boolean refresh) {
        SMSModel.selectedLanguage = language;
        Logger.savePreference("PREFERENCES_SELECTED_LANGUAGE", language);
        LocaleUtils.setLanguage(language);
        if (refresh && Start.smsModel != null) {
            Start.smsModel.setLayout(SMSModel.currentLayoutId);
        }
    }
}
