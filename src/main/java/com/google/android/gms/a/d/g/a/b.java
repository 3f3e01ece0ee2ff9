package com.google.android.gms.a.d.g.a;

import android.os.Looper;

public final class b {
    private b() {
    }

    /**
     * True on the main thread.
     */
    public static boolean oJ() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
