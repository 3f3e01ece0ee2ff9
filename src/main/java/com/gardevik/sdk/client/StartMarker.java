package com.gardevik.sdk.client;

/**
 * Made and dropped by AndroidAdTracker when it starts; it holds no state.
 */
final class StartMarker {
    StartMarker() {
    }
}
