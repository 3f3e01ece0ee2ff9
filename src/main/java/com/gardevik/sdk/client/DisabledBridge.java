/*
 * Bridge used when the async bridge cannot start: it drops every event and always reports OFF.
 */
package com.gardevik.sdk.client;

final class DisabledBridge implements EventBridge {
    DisabledBridge() {
    }

    @Override
    public final void enqueue(NativeEvent event) {
    }

    @Override
    public final BridgeState getState() {
        return BridgeState.OFF;
    }
}
