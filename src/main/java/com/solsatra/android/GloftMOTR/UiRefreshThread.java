/*
 * Calls SMSModel.refreshUi when run; LoadWaitRunnable posts it to the UI thread.
 */
package com.solsatra.android.GloftMOTR;

final class UiRefreshThread extends Thread {
    UiRefreshThread(LoadWaitRunnable loadWait) {
    }

    @Override
    public final void run() {
        SMSModel.refreshUi();
    }
}
