package com.gardevik.sdk.client;

/**
 * Queued on the event bridge and run when the bridge turns ON.
 */
interface NativeEvent {
    void onEnabled();
}
