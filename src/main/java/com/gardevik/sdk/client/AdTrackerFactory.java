/*
 * Builds the tracker factory for an activity, normally an AndroidAdTracker, and falls back to a
 * no-op factory when construction throws ReflectionUnavailableException.
 */
package com.gardevik.sdk.client;

import android.app.Activity;
import android.webkit.WebView;

import com.gardevik.sdk.client.internal.exceptions.ReflectionUnavailableException;

public abstract class AdTrackerFactory {
    public abstract IsActiveProvider createTracker(WebView webView);

    public static AdTrackerFactory create(Activity activity) {
        try {
            // Never thrown here; keeps the catch below valid for the checked exception.
            if (false) {
                throw (ReflectionUnavailableException) null;
            }
            return new AndroidAdTracker(activity);
        } catch (ReflectionUnavailableException e) {
        }
        // Reached only through the catch above.
        return new NoOpTrackerFactory();
    }
}
