/*
 * Static helper that tells whether the calling thread is running the main looper.
 */
package com.google.android.gms.a.d.g.a;

import android.os.Looper;

public final class Threads {
    private Threads() {
    }

    /**
     * True on the main thread.
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
