/*
 * Public contract for trackers returned by AdTrackerFactory, each reporting a single active flag.
 */
package com.gardevik.sdk.client;

public interface IsActiveProvider {
    boolean isActive();
}
