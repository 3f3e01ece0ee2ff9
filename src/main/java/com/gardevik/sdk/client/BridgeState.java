/*
 * Whether the event bridge is on; trackers are only active while ON.
 */
package com.gardevik.sdk.client;

enum BridgeState {
    ON,
    OFF
}
