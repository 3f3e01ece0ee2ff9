package com.gardevik.sdk.client;

import android.util.Log;

/**
 * Stand-in for the tracker's state check. Runs once on the bridge's thread and switches the bridge
 * for the partner. No status service is named in the code, so tracking is switched on as soon as
 * the task runs.
 */
final class StateTask implements Runnable {
    private final String partnerCode;
    private final StateObserver observer;

    StateTask(String partnerCode, StateCallback observer) {
        this.partnerCode = partnerCode;
        this.observer = observer;
    }

    @Override
    public final void run() {
        Log.d("StateTask", "Tracking on for partner " + this.partnerCode);
        this.observer.onStateChanged(BridgeState.ON);
    }
}
