/*
 * Stores a new bridge state in the shared static field and, when that state is ON, tells each
 * queued event it is enabled.
 */
package com.gardevik.sdk.client;

import java.util.Queue;

final class StateCallback implements StateObserver {
    StateCallback(AsyncEventBridge bridge) {
    }

    @Override
    public final void onStateChanged(BridgeState bridgeState) {
        AsyncEventBridge.state = bridgeState;
        // Events stay in the queue after being notified, so a later switch to ON notifies them
        // again.
        for (NativeEvent e : (Queue<NativeEvent>) AsyncEventBridge.pending) {
            if (bridgeState == BridgeState.ON) {
                e.onEnabled();
            }
        }
    }
}
