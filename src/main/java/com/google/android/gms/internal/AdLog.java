package com.google.android.gms.internal;

import android.util.Log;

public final class AdLog {
    private AdLog() {
    }

    /**
     * Logs a warning with its cause.
     */
    public static void warn(String message, Throwable cause) {
        Log.w("Ads", message, cause);
    }
}
