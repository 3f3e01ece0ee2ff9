package com.gardevik.sdk.client;

import android.util.Pair;
import android.webkit.WebView;

/**
 * Finds the client set on a WebView: a pair of a ResultCode and a ClientResult holding the client,
 * empty when the WebView has none.
 */
interface ClientFinder {
    Pair find(WebView webView);
}
