package com.google.android.gms.internal;

import android.os.Handler;
import android.os.Looper;

public final class zzir {
    /**
     * Runs posted work on the main thread.
     */
    public static final Handler aHD = new Handler(Looper.getMainLooper());

    private zzir() {
    }
}
