/*
 * Receives the bridge's new state; StateTask reports ON when it runs.
 */
package com.gardevik.sdk.client;

interface StateObserver {
    void onStateChanged(BridgeState bridgeState);
}
