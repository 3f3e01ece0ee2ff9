package com.solsatra.android.GloftMOTR;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Takes the links of the interstitial page: "skt:<product id>" opens the T store, "close:" closes
 * the ad, and any other link opens in the ad server's video page.
 */
final class InterstitialPageClient extends WebViewClient {
    final AdServerInterstitial activity;

    InterstitialPageClient(AdServerInterstitial activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("skt:"))
            new StoreLinkTask(this, url).run();
        else if (url.startsWith("close:"))
            AdServerInterstitial.close(activity);
        else
            activity.startActivity(new Intent(activity, AdServerVideos.class).putExtra(AdServerInterstitial.EXTRA_URL, url));
        return true;
    }
}
