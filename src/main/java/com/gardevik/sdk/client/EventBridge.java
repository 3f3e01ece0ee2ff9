/*
 * Contract for a sink that queues native events and reports its current BridgeState.
 */
package com.gardevik.sdk.client;

interface EventBridge {
    void enqueue(NativeEvent nativeEvent);

    BridgeState getState();
}
