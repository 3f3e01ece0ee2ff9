/*
 * Callbacks from an MRAIDView to its owner: the first page finish, the page's expand, close and
 * resize commands, window visibility changes and page load errors. Resize returns whether the
 * owner accepted the new size, and MRAIDView ignores that answer.
 */
package com.solsatra.glads.mraid;

import android.webkit.WebView;

/**
 * Life cycle of an MRAID ad view.
 */
public interface MRAIDViewListener {
    void mraidViewLoaded(MRAIDView mraidView);

    void mraidViewExpand(MRAIDView mraidView);

    void mraidViewClose(MRAIDView mraidView);

    boolean mraidViewResize(MRAIDView mraidView, int width, int height, int offsetX, int offsetY);

    void mraidViewVisibilityChanged(int visibility);

    void mraidViewReceivedError(WebView view, int errorCode, String description, String failingUrl);
}
