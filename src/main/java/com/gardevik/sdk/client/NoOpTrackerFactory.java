package com.gardevik.sdk.client;

import android.webkit.WebView;

/**
 * The factory used when the tracker cannot be built: every tracker it makes is never active.
 */
final class NoOpTrackerFactory extends AdTrackerFactory {
    NoOpTrackerFactory() {
    }

    @Override
    public final IsActiveProvider createTracker(WebView webView) {
        return new NoOpTracker();
    }
}
