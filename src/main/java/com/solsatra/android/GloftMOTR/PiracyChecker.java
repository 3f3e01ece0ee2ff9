package com.solsatra.android.GloftMOTR;

import android.content.Context;

/**
 * The copy protection (is_use_piracy): the app must have been installed by the app store.
 */
public final class PiracyChecker {
    static final String STORE_INSTALLER = "com.android.vending";

    public static boolean isValid() {
        Context context = Logger.getContext();
        try {
            return STORE_INSTALLER.equals(context.getPackageManager().getInstallerPackageName(context.getPackageName()));
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
