package com.google.android.gms.internal;

/**
 * Runs work off the main thread.
 */
public final class pj {
    private pj() {
    }

    public static void a(Runnable task) {
        new Thread(task, "AdWorker").start();
    }
}
