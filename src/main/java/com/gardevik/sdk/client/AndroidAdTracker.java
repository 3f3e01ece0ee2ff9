/*
 * Factory tied to one activity that shares one lifecycle tracker per activity across instances and
 * one event bridge across the process. The constructor looks up or inserts the activity's tracker
 * in a static concurrent map, then installs the shared bridge if none exists yet. createTracker
 * wraps a WebView in a weak reference and hands the bridge and a session supplier to ProxyFactory
 * to build the IsActiveProvider. When the activity is destroyed, onActivityRemoved drops its map
 * entry, so a later instance creates a fresh tracker.
 */
package com.gardevik.sdk.client;

import android.app.Activity;
import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicReference;

final class AndroidAdTracker extends AdTrackerFactory implements ActivityCallback {
    private static final AtomicReference sharedBridge = new AtomicReference();
    private static final ConcurrentMap trackedActivities = new ConcurrentHashMap();
    final LifecycleTracker tracker;

    AndroidAdTracker(Activity activity) {
        new StartMarker();
        if (!trackedActivities.containsKey(activity)) {
            LifecycleTracker newTracker = new ActivityTracker(activity, this);
            // putIfAbsent settles races: only the thread whose tracker landed in the map registers
            // it, and every thread then reads the winning tracker back below.
            if (trackedActivities.putIfAbsent(activity, newTracker) == null) {
                newTracker.register();
            }
        }
        this.tracker = (LifecycleTracker) trackedActivities.get(activity);
        if (sharedBridge.get() == null) {
            EventBridge eventSink = new DisabledBridge();
            try {
                // If the async bridge fails to start, the disabled bridge is kept; compareAndSet
                // keeps whichever bridge was installed first.
                eventSink = new AsyncEventBridge();
            } catch (Exception e) {
            }
            sharedBridge.compareAndSet(null, eventSink);
        }
    }

    @Override
    public final void onActivityRemoved(Activity activity) {
        trackedActivities.remove(activity);
    }

    @Override
    public final IsActiveProvider createTracker(WebView webView) {
        try {
            WeakReference activeRef = new WeakReference(webView);
            EventBridge sink = (EventBridge) sharedBridge.get();
            ClientResultSupplier clientSupplier = new WebViewSessionSupplier(this, activeRef, sink);
            ProxyHandler trackerHandler = new ProxyHandler();
            return (IsActiveProvider) ProxyFactory.create(sink, clientSupplier, trackerHandler);
        } catch (Exception e) {
            // Any failure while building the proxy yields a tracker whose isActive is always
            // false.
            return new NoOpTracker();
        }
    }
}
