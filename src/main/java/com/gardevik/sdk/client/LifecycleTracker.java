/*
 * Contract for trackers that hook into lifecycle events and report a backgrounded flag.
 */
package com.gardevik.sdk.client;

interface LifecycleTracker {
    boolean isBackgrounded();

    void register();
}
