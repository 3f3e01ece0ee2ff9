package com.google.android.gms.internal;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {
    /**
     * Runs posted work on the main thread.
     */
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThread() {
    }
}
