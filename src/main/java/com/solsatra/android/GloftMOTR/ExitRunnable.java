package com.solsatra.android.GloftMOTR;

/**
 * Ends the launcher's process, after a moment that lets its finishing activities close.
 */
final class ExitRunnable implements Runnable {
    private final Start start;

    ExitRunnable(Start start) {
        this.start = start;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(300L);
        } catch (InterruptedException e) {
            // ends at once
        }
        Logger.log("exit " + start.getPackageName());
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
