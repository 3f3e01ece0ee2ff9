package com.gardevik.sdk.client;

/**
 * Fallback tracker whose isActive always returns false.
 */
final class NoOpTracker implements IsActiveProvider {
    NoOpTracker() {
    }

    @Override
    public final boolean isActive() {
        return false;
    }
}
