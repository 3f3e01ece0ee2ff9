/*
 * Turns page navigations whose URL starts with the configured prefix plus a colon into commands.
 * The rest of the URL goes to the handler, and any result that is not a no-op is run in the page
 * as a JavaScript call.
 */
package com.gardevik.sdk.client;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class BridgeWebViewClient extends WebViewClient {
    final EventBridge eventSink;
    private final String prefix;
    private final UrlCommandHandler urlHandler;

    BridgeWebViewClient(String urlPrefix, UrlCommandHandler urlHandler, EventBridge eventSink) {
        this.eventSink = eventSink;
        this.prefix = urlPrefix + ":";
        this.urlHandler = urlHandler;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (url == null) {
            url = "";
        }
        try {
            // Other URLs get the default WebViewClient behaviour.
            if (!url.startsWith(this.prefix)) {
                return super.shouldOverrideUrlLoading(webView, url);
            }
            if (this.eventSink.getState() != BridgeState.OFF) {
                CommandResult command = this.urlHandler.handleUrl(url.substring(this.prefix.length()));
                if (!command.isNoOp()) {
                    String javaScript = "javascript:";
                    // For example, functionName f with arguments 1,2 becomes javascript:f(1,2).
                    javaScript += String.format("%s(%s)", command.functionName, command.arguments);
                    webView.loadUrl(javaScript);
                }
            }
            // Prefixed URLs are consumed even while the bridge is off, so they never load as
            // pages.
            return true;
        } catch (Exception e) {
            // On any failure the WebView loads the URL normally.
            return false;
        }
    }
}
