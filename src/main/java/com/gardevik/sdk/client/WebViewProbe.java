package com.gardevik.sdk.client;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * Tracks one WebView, held weakly: it is active while the bridge is ON, the view is alive and shown,
 * and its activity is not in the background.
 */
final class WebViewProbe implements IsActiveProvider {
    private final WeakReference viewRef;
    private final LifecycleTracker tracker;
    private final EventBridge eventSink;

    WebViewProbe(WebView webView, LifecycleTracker tracker, EventBridge eventSink) {
        this.viewRef = new WeakReference(webView);
        this.tracker = tracker;
        this.eventSink = eventSink;
    }

    @Override
    public final boolean isActive() {
        WebView webView = (WebView) this.viewRef.get();
        return webView != null && this.eventSink.getState() == BridgeState.ON && !this.tracker.isBackgrounded() && webView.isShown();
    }
}
