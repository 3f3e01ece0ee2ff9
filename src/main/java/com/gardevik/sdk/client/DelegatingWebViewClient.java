/*
 * Wraps an app's existing WebViewClient so the bridge can run alongside it. Nearly every callback
 * goes unchanged to the delegate; only URL overriding and page completion add bridge behaviour.
 * shouldOverrideUrlLoading asks the bridge first and asks the delegate only if the bridge
 * declines. onPageFinished lets the delegate run first and then sets the page-side init flag
 * again.
 */
package com.gardevik.sdk.client;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class DelegatingWebViewClient extends WebViewClient {
    private final BridgeWebViewClient bridgeClient;
    private final WebViewClient delegate;

    DelegatingWebViewClient(WebViewClient delegate, BridgeWebViewClient bridgeClient) {
        this.delegate = delegate;
        this.bridgeClient = bridgeClient;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean delegateOverride = false;
        // The short-circuit order matters: a bridge URL is consumed without the delegate ever
        // seeing it, so the app's client never tries to handle a command URL, while for all other
        // URLs the delegate decides.
        if (this.bridgeClient.shouldOverrideUrlLoading(view, url) || this.delegate.shouldOverrideUrlLoading(view, url)) {
            delegateOverride = true;
        }
        return delegateOverride;
    }

    @Override
    public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        this.delegate.doUpdateVisitedHistory(view, url, isReload);
    }

    @Override
    public final void onFormResubmission(WebView view, Message dontResend, Message resend) {
        this.delegate.onFormResubmission(view, dontResend, resend);
    }

    @Override
    public final void onLoadResource(WebView view, String url) {
        this.delegate.onLoadResource(view, url);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // The delegate runs first and the bridge step sits in its own try block, so an error in
        // the bridge cannot skip or break the app's page-finished handling.
        this.delegate.onPageFinished(view, url);
        try {
            if (this.bridgeClient.eventSink.getState() != BridgeState.OFF) {
                // Each loaded page starts with a fresh JavaScript context, so the flag is set
                // again after every load; the || keeps a value the page has already set.
                view.loadUrl("javascript:window.__zMoatInit__ = window.__zMoatInit__ || true");
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        this.delegate.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        this.delegate.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    @Override
    public final void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        this.delegate.onReceivedLoginRequest(view, realm, account, args);
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The delegate alone decides whether to proceed or cancel on an SSL error; the wrapper
        // adds no handling of its own.
        this.delegate.onReceivedSslError(view, handler, error);
    }

    @Override
    public final void onScaleChanged(WebView view, float oldScale, float newScale) {
        this.delegate.onScaleChanged(view, oldScale, newScale);
    }

    @Override
    public final void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        this.delegate.onTooManyRedirects(view, cancelMsg, continueMsg);
    }

    @Override
    public final void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        this.delegate.onUnhandledKeyEvent(view, event);
    }

    /**
     * String overload of request interception, forwarded so the delegate's interception still
     * applies where the platform calls this form.
     */
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return this.delegate.shouldInterceptRequest(view, url);
    }

    @Override
    public final boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        return this.delegate.shouldOverrideKeyEvent(view, event);
    }

    /**
     * Legacy error callback, passed through with its error code and failing URL unchanged.
     */
    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        this.delegate.onReceivedError(view, errorCode, description, failingUrl);
    }

    /**
     * The request-based overloads exist from API 21, and the annotation marks them for that level;
     * they still forward straight to the delegate.
     */
    @Override
    @TargetApi(21)
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return this.delegate.shouldInterceptRequest(view, request);
    }

    @Override
    @TargetApi(21)
    public final void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        this.delegate.onReceivedClientCertRequest(view, request);
    }
}
