package com.google.android.gms.internal;

import android.util.Log;

public final class ox {
    private ox() {
    }

    /**
     * Logs a warning with its cause.
     */
    public static void c(String message, Throwable cause) {
        Log.w("Ads", message, cause);
    }
}
