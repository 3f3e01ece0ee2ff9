/*
 * Installs the bridge into a WebView. JavaScript must be enabled, and the client finder must be
 * able to read the WebView's current WebViewClient. The WebView then gets either a bare
 * BridgeWebViewClient or, when a client already exists, a DelegatingWebViewClient that wraps it.
 * When JavaScript is off or the existing client cannot be read, it returns false and leaves the
 * WebView's client unchanged.
 */
package com.gardevik.sdk.client;

import android.content.Context;
import android.util.Log;
import android.util.Pair;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gardevik.sdk.client.internal.util.ClientResult;

class JavaScriptBridge {
    final EventBridge eventSink;
    final ClientFinder clientFinder;

    JavaScriptBridge(Context applicationContext, EventBridge eventSink) {
        this.eventSink = eventSink;
        this.clientFinder = new WebViewClientFinder(applicationContext);
    }

    public boolean installBridge(String urlPrefix, WebView webView, UrlCommandHandler urlCommandHandler) {
        WebViewClient webViewClient;
        if (!webView.getSettings().getJavaScriptEnabled()) {
            Log.e("JavaScriptBridge", "JavaScript is not enabled in the given WebView.");
            return false;
        }
        Pair pair = this.clientFinder.find(webView);
        ResultCode clientResultCode = (ResultCode) pair.first;
        ClientResult existingWebViewClient = (ClientResult) pair.second;
        // Stopping here matters because setWebViewClient replaces the current client, so
        // installing anyway would silently drop an app client the finder could not read.
        if (clientResultCode == ResultCode.FAIL) {
            Log.e("JavaScriptBridge", "Could not wrap existing WebViewClient transparently.");
            return false;
        }
        BridgeWebViewClient bridgeWebViewClient = new BridgeWebViewClient(urlPrefix, urlCommandHandler, this.eventSink);
        try {
            // Sets the page-side init flag for the page already loaded; later pages get it again
            // only through DelegatingWebViewClient.onPageFinished.
            if (bridgeWebViewClient.eventSink.getState() != BridgeState.OFF) {
                webView.loadUrl("javascript:window.__zMoatInit__ = window.__zMoatInit__ || true");
            }
        } catch (Exception e) {
        }
        if (existingWebViewClient.isPresent()) {
            DelegatingWebViewClient delegatingWebViewClient = new DelegatingWebViewClient((WebViewClient) existingWebViewClient.getResult(), bridgeWebViewClient);
            webViewClient = delegatingWebViewClient;
        } else {
            webViewClient = bridgeWebViewClient;
        }
        // Replaces whatever client was set, which is why an existing one was wrapped first.
        webView.setWebViewClient(webViewClient);
        return true;
    }
}
