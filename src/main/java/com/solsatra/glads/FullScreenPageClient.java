package com.solsatra.glads;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The full-screen ad page's close call: loading "mraid://close" reports the ad closed.
 */
final class FullScreenPageClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!url.equals("mraid://close")) {
            return false;
        }
        AdManager.onFullScreenClosed(false, false);
        return true;
    }
}
