/*
 * Finishes the activity held in Start.instance when run.
 */
package com.solsatra.android.GloftMOTR;

final class FinishActivityRunnable implements Runnable {
    @Override
    public final void run() {
        Start.instance.finish();
    }
}
