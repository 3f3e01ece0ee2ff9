package com.solsatra.android.GloftMOTR;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The video page's client. While a page loads, a loading dialog is up and the back key leaves the
 * page (BackExitKeyListener). A "link:" link is resolved off the UI thread and opened outside.
 */
final class VideoPageClient extends WebViewClient {
    final AdServerVideos videos;
    private ProgressDialog loading;

    VideoPageClient(AdServerVideos videos) {
        this.videos = videos;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!url.startsWith("link:"))
            return false;
        new Thread(new ResolveLinkTask(this, url)).start();
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (loading == null) {
            loading = ProgressDialog.show(videos, null, AdServerVideos.stringNamed(videos, "loading"));
            loading.setOnKeyListener(new BackExitKeyListener(this));
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }
}
