package com.solsatra.glads;

import android.view.ViewGroup;

import com.solsatra.glads.mraid.MRAIDView;

/**
 * Puts the banner ad into the game's banner container: the banner page is asked from the ad server
 * on a worker thread, then shown in an MRAID view on the container's thread.
 */
final class BannerStartTask implements Runnable {
    static String bannerQuery = "?ad=banner&location=ingame";
    private static final int BANNER_HEIGHT_DP = 50;

    @Override
    public final void run() {
        AdManager.setBannerState(0);
        new Thread() {
            @Override
            public void run() {
                AdLifecycleHelper.placementId = "ingame";
                AdLifecycleHelper.adRequestUrl = AdManager.baseUrl + bannerQuery;
                AdLifecycleHelper.requestStart = DeviceInfo.currentTime();
                final String html = AdManager.postDataWithoutTimeout(AdLifecycleHelper.adRequestUrl, AdManager.buildPayload(), 0);
                AdLifecycleHelper.timeStartLoading = DeviceInfo.currentTime();
                AdManager.getBannerView().post(new Runnable() {
                    @Override
                    public void run() {
                        show(html);
                    }
                });
            }
        }.start();
    }

    /**
     * No page (no banner, or no server) ends the request; the banner state goes back to 2.
     */
    static void show(String html) {
        if (html == null || html.trim().length() == 0) {
            AdManager.setBannerState(2);
            return;
        }
        ViewGroup container = AdManager.getBannerView();
        MraidEventHandler handler = new MraidEventHandler();
        MRAIDView view = new MRAIDView(container.getContext(), AdManager.baseUrl, html, handler, handler);
        MraidEventHandler.mMRAIDView = view;
        MraidEventHandler.mMraidTrackingData = view.trackingData;
        AdLifecycleHelper.webView = view;
        AdLifecycleHelper.isLoaded = true;
        int height = (int) (BANNER_HEIGHT_DP * container.getResources().getDisplayMetrics().density);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        FrontOrderManager.tagForFront(view);
    }
}
