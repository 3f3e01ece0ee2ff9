package com.solsatra.android.wrapper;

import java.io.File;

/**
 * Device checks the ad library reports ("jb" in its requests).
 */
public final class NativeUtils {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su"};

    /**
     * True when an su binary is installed, that is, the device is rooted.
     */
    public static boolean CheckRoot() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
