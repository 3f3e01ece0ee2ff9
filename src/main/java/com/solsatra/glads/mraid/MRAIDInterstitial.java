/*
 * Wraps an MRAIDView as a full-screen ad. The constructor starts loading the page, show lays the
 * view over a given parent at full size, and the page's close command takes it off again. It
 * listens to the view and passes load, show, hide, visibility and error events to one
 * MRAIDInterstitialListener. Expand does nothing and resize is refused.
 */
package com.solsatra.glads.mraid;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * A full-screen MRAID ad: an MRAIDView laid over a parent view until the page closes it.
 */
public class MRAIDInterstitial implements MRAIDViewListener {
    public final MRAIDView mraidView;
    private final MRAIDInterstitialListener listener;
    /**
     * Set by show and cleared on close; null means the ad is not on screen.
     */
    private ViewGroup parent;

    public MRAIDInterstitial(Context context, String baseUrl, String html, MRAIDInterstitialListener listener,
                             MRAIDNativeFeatureListener nativeListener) {
        this.listener = listener;
        // The view starts loading in its own constructor, so mraidViewLoaded can arrive before
        // show is called.
        mraidView = new MRAIDView(context, baseUrl, html, this, nativeListener);
    }

    public void show(ViewGroup parent) {
        this.parent = parent;
        parent.addView(mraidView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.mraidInterstitialShow(this);
    }

    @Override
    public void mraidViewLoaded(MRAIDView view) {
        listener.mraidInterstitialLoaded(this);
    }

    @Override
    public void mraidViewExpand(MRAIDView view) {
    }

    @Override
    public void mraidViewClose(MRAIDView view) {
        // Closing twice, or closing before show, does nothing, so hide is reported at most once
        // for each show.
        if (parent != null) {
            parent.removeView(mraidView);
            parent = null;
            listener.mraidInterstitialHide(this);
        }
    }

    @Override
    public boolean mraidViewResize(MRAIDView view, int width, int height, int offsetX, int offsetY) {
        // Refusing keeps the interstitial at the full size of its parent.
        return false;
    }

    @Override
    public void mraidViewVisibilityChanged(int visibility) {
        listener.mraidInterstitialVisibilityChanged(this, visibility);
    }

    @Override
    public void mraidViewReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        listener.mraidInterstitialReceivedError(view, errorCode, description, failingUrl);
    }
}
