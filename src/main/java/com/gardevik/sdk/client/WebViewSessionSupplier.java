/*
 * Supplies the session for one WebView on demand. While the weakly held view is alive, it returns
 * a WebViewProbe over that view, the activity's lifecycle tracker and the event bridge. Once the
 * view has been collected, it returns a failure.
 */
package com.gardevik.sdk.client;

import android.webkit.WebView;

import com.gardevik.sdk.client.internal.util.ClientResult;

import java.lang.ref.WeakReference;

final class WebViewSessionSupplier implements ClientResultSupplier {
    private AndroidAdTracker activityTracker;
    private WeakReference viewRef;
    private EventBridge eventSink;

    WebViewSessionSupplier(AndroidAdTracker activityTracker, WeakReference viewRef, EventBridge eventSink) {
        this.activityTracker = activityTracker;
        this.viewRef = viewRef;
        this.eventSink = eventSink;
    }

    @Override
    public final ClientResult get() {
        WebView view = (WebView) this.viewRef.get();
        if (view == null) {
            return ClientResult.failure();
        }
        // A new probe is built on every call rather than cached.
        return ClientResult.success(new WebViewProbe(view, this.activityTracker.tracker, this.eventSink));
    }
}
