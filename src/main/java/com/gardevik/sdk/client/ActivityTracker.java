/*
 * Holds one activity and its application weakly, along with a backgrounded flag that the lifecycle
 * listener writes and isBackgrounded reads; register attaches that listener to the application.
 */
package com.gardevik.sdk.client;

import android.app.Activity;
import android.app.Application;

import java.lang.ref.WeakReference;

final class ActivityTracker implements LifecycleTracker {
    final WeakReference activityRef;
    final WeakReference applicationRef;
    boolean backgrounded;
    final ActivityCallback listener;
    private boolean registered;

    ActivityTracker(Activity activity, ActivityCallback listener) {
        this.applicationRef = new WeakReference(activity.getApplication());
        this.activityRef = new WeakReference(activity);
        this.listener = listener;
        this.registered = false;
    }

    @Override
    public final boolean isBackgrounded() {
        return this.backgrounded;
    }

    @Override
    public final void register() {
        // Each call registers a new listener object, so two calls would deliver every event twice;
        // AndroidAdTracker calls this only for the tracker it managed to insert.
        ActivityLifecycleListener callback = new ActivityLifecycleListener(this);
        ((Application) this.applicationRef.get()).registerActivityLifecycleCallbacks(callback);
    }
}
