package com.miderix.sdk.viewability.internal;

import android.webkit.WebView;

/**
 * Runs the session's script calls in the ad's WebView.
 */
public final class AvidBridge {
    private AvidBridge() {
    }

    /**
     * A script for a missing WebView is dropped.
     */
    public static void evaluate(WebView webView, String script) {
        if (webView != null) {
            webView.evaluateJavascript(script, null);
        }
    }

    /**
     * The page can take script calls only with JavaScript on.
     */
    public static boolean isReady(WebView webView) {
        return webView.getSettings().getJavaScriptEnabled();
    }
}
