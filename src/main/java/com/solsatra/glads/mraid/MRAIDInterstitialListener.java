/*
 * Callbacks an MRAIDInterstitial makes to its owner: loaded when the page first finishes, show and
 * hide as it is added to and removed from its parent, and window visibility changes and page load
 * errors passed on from the web view.
 */
package com.solsatra.glads.mraid;

import android.webkit.WebView;

/**
 * Life cycle of a full-screen MRAID ad.
 */
public interface MRAIDInterstitialListener {
    void mraidInterstitialLoaded(MRAIDInterstitial mraidInterstitial);

    void mraidInterstitialShow(MRAIDInterstitial mraidInterstitial);

    void mraidInterstitialHide(MRAIDInterstitial mraidInterstitial);

    void mraidInterstitialVisibilityChanged(MRAIDInterstitial mraidInterstitial, int visibility);

    void mraidInterstitialReceivedError(WebView webView, int errorCode, String description, String failingUrl);
}
