/*
 * Watches application-wide activity lifecycle events and keeps the tracker's backgrounded flag
 * current for the one activity that tracker holds. Started or resumed clears the flag, and paused
 * or stopped sets it. Events for any other activity are ignored. When the tracked activity is
 * destroyed, the listener removes itself from the application and tells the tracker's listener, so
 * no further callbacks arrive.
 */
package com.gardevik.sdk.client;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

final class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    private ActivityTracker tracker;

    ActivityLifecycleListener(ActivityTracker tracker) {
        this.tracker = tracker;
    }

    /**
     * Compares with equals against the weakly held activity and returns false once that activity
     * has been collected, so after that every callback does nothing.
     */
    private boolean isTrackedActivity(Activity activity) {
        Activity trackedActivity = (Activity) this.tracker.activityRef.get();
        return trackedActivity != null && trackedActivity.equals(activity);
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        if (isTrackedActivity(activity)) {
            this.tracker.backgrounded = false;
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        if (isTrackedActivity(activity)) {
            this.tracker.backgrounded = false;
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        if (isTrackedActivity(activity)) {
            this.tracker.backgrounded = true;
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        if (isTrackedActivity(activity)) {
            this.tracker.backgrounded = true;
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Only the tracked activity, once destroyed, unregisters this listener and is reported to
        // the listener. Exceptions, such as a cleared application reference, are swallowed.
        try {
            if (isTrackedActivity(activity)) {
                // The flag is cleared rather than set on destroy, so the tracker does not keep
                // reporting background for an activity that no longer exists.
                this.tracker.backgrounded = false;
                ((Application) this.tracker.applicationRef.get()).unregisterActivityLifecycleCallbacks(this);
                if (this.tracker.listener != null) {
                    this.tracker.listener.onActivityRemoved(activity);
                }
            }
        } catch (Exception e) {
        }
    }
}
