/*
 * Polls LoadStatus every 200 ms until loading ends, clears the status, then posts a
 * UiRefreshThread to the UI thread. It blocks the thread that runs it while waiting.
 */
package com.solsatra.android.GloftMOTR;

final class LoadWaitRunnable implements Runnable {
    LoadWaitRunnable(SMSModel smsModel) {
    }

    @Override
    public final void run() {
        while (LoadStatus.isLoading()) {
            try {
                Thread.sleep(200L);
            } catch (InterruptedException e) {
            }
        }
        LoadStatus.clearStatus();
        Start.instance.runOnUiThread(new UiRefreshThread(this));
    }
}
