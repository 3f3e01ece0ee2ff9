/*
 * Runs scripts in one weakly held WebView through AvidBridge. Setting a different WebView resets
 * the ready flag and immediately pushes the ad session context to the new view.
 * sendNativeViewState wraps a state string in a setNativeViewState call.
 */
package com.miderix.sdk.viewability.internal.session.context.webview;

import android.view.View;
import android.webkit.WebView;

import com.miderix.sdk.viewability.internal.AvidBridge;
import com.miderix.sdk.viewability.internal.session.context.AdSessionContext;
import com.miderix.sdk.viewability.internal.references.ViewReference;

public final class WebViewSession {
    public boolean contextReady;
    private final AdSessionContext contextProvider;
    private ViewReference webViewRef;

    public WebViewSession(AdSessionContext contextProvider) {
        this.contextProvider = contextProvider;
        // Starts with an empty reference, so the first setWebView with a real view counts as a
        // change.
        this.webViewRef = new ViewReference((View) null);
    }

    public final void sendNativeViewState(String state) {
        // The state is inserted verbatim, so it must already be a valid script expression.
        evaluateScript("setNativeViewState(" + state + ")");
    }

    public void evaluateScript(String script) {
        // The view may already have been collected, in which case null is passed on.
        AvidBridge.evaluate((WebView) this.webViewRef.reference.get(), script);
    }

    public final void setWebView(WebView webView) {
        // This is an identity check: passing the same view again does nothing, so the context is
        // not sent twice.
        if (this.webViewRef.reference.get() != webView) {
            this.webViewRef.set(webView);
            this.contextReady = false;
            initSessionContext();
        }
    }

    public void initSessionContext() {
        WebView webView = (WebView) this.webViewRef.reference.get();
        if (webView != null) {
            this.contextReady = AvidBridge.isReady(webView);
            evaluateScript("setAvidAdSessionContext(" + this.contextProvider.sessionContext().toString() + ")");
        }
    }
}
