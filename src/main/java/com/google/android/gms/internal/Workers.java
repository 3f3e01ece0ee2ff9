package com.google.android.gms.internal;

/**
 * Runs work off the main thread.
 */
public final class Workers {
    private Workers() {
    }

    public static void start(Runnable task) {
        new Thread(task, "AdWorker").start();
    }
}
