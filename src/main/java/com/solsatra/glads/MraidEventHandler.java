/*
 * Receives MRAID banner callbacks and keeps static timing state, so each tracked event reports how
 * long the banner was actually on screen. mraidViewLoaded starts the clock and zeroes the
 * off-screen total. A pause, or a visibility change away from VISIBLE, opens an off-screen span;
 * resume, or becoming visible again, adds that span to the total. Open-browser, play-video, expand
 * and close callbacks send tracking events and forward to AdManager or start an activity, while
 * several native features are accepted but do nothing.
 */
package com.solsatra.glads;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.solsatra.glads.mraid.MRAIDNativeFeatureListener;
import com.solsatra.glads.mraid.MRAIDView;
import com.solsatra.glads.mraid.MRAIDViewListener;

public final class MraidEventHandler implements MRAIDNativeFeatureListener, MRAIDViewListener {

    private static String pendingTag = null;
    private static String pendingUrl = null;
    static MRAIDView mMRAIDView;
    /**
     * Start time of the current off-screen span, or 0 when no span is open.
     */
    private static long pauseStartTime = 0L;
    /**
     * Off-screen milliseconds accumulated since the last load.
     */
    private static long offscreenTotal = 0L;
    private static long screenStartTime = 0L;
    static MRAIDView.TrackingData mMraidTrackingData = null;
    private static boolean expanded = false;
    private static boolean restoreNeeded = false;
    private static final String webviewProtocols[] = new String[] {
            "calendar", "inlineVideo", "sms", "storePicture", "tel"
    };

    /**
     * Elapsed time is on-screen seconds since load. Example: loaded at t=0, off screen for 12,500
     * ms, event at t=40,000 ms gives (40000 - 0 - 12500) / 1000 = 27 after integer division. A
     * span that is still open is not subtracted.
     */
    private static void trackEvent(int eventCategory, int eventAction, int eventLabel, String detail) {
        long endTime = System.currentTimeMillis();
        AdTrackingData trackingData = new AdTrackingData();
        int elapsedTime = (int)(((endTime - screenStartTime) - MraidEventHandler.offscreenTotal) / 1000);

        new StringBuilder().append("Track event offscreen time: ").append((int)MraidEventHandler.offscreenTotal / 1000).append(" on screen time: ").append(elapsedTime);
        // Nothing is sent until the tracking data exists and reports isLoaded.
        if (MraidEventHandler.mMraidTrackingData == null || !MraidEventHandler.mMraidTrackingData.isLoaded) return;

        trackingData.eventCategory =  eventCategory;
        trackingData.eventAction = eventAction;
        trackingData.eventLabel = eventLabel;
        // The ids are stored as strings and parsed here. A non-numeric id throws
        // NumberFormatException, which the browser and video handlers catch and the close and
        // expand handlers pass on.
        trackingData.creativeId = Integer.parseInt(MraidEventHandler.mMraidTrackingData.mCreativeId);
        trackingData.campaignId = Integer.parseInt(MraidEventHandler.mMraidTrackingData.mCampainId);
        trackingData.locationId = Integer.parseInt(MraidEventHandler.mMraidTrackingData.mLocationId);
        trackingData.source = 182344;
        trackingData.extraData = detail;
        trackingData.elapsedSeconds = elapsedTime;
        AdManager.trackEvent(trackingData);
    }

    /**
     * Always returns false, whatever the expanded state.
     */
    public static boolean handleBack() {
        new StringBuilder().append("Static handleBack: ").append(MraidEventHandler.expanded);
        return false;
    }

    public static boolean isExpanded() {
        return MraidEventHandler.expanded;
    }

    public static void onStart() {

    }

    public static void onStop() {

    }

    /**
     * A second pause before a resume moves the span start, so only the last span is counted.
     */
    public static void pause() {
        MraidEventHandler.pauseStartTime = System.currentTimeMillis();
    }

    public static void resume() {
        new StringBuilder().append("Static resume mMRAIDView:").append(MraidEventHandler.mMRAIDView == null?"isNull":"notNull");
        new StringBuilder().append("Static resume GLAds.getParentView:").append(AdManager.getBannerView() == null?"isNull":"notNull");

        // Only a span opened by pause or by a visibility loss is added; a resume without one
        // changes nothing.
        if (MraidEventHandler.pauseStartTime != 0L) {
            long time = System.currentTimeMillis();
            MraidEventHandler.offscreenTotal += (time - MraidEventHandler.pauseStartTime);
            MraidEventHandler.pauseStartTime = 0L;
        }
    }

    @Override
    public final void mraidNativeFeatureCreateCalendarEvent(String eventJSON) {
    }

    @Override
    public final void mraidNativeFeatureOpenBrowser(String url) {
        try {
            // The event is tracked before the intent starts, so the click is counted even if no
            // activity handles the URL.
            trackEvent(165062, 165064, AdEventLabels.bannerLabel, "0");
            Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url));
            AdManager.getBannerView().getContext().startActivity(intent);
        } catch (Exception e) {

        }
    }

    @Override
    public final void mraidNativeFeaturePlayVideo(String url) {
        try {
            trackEvent(165062, 165064, AdEventLabels.bannerLabel, "0");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(android.net.Uri.parse(url), "video/*");
            AdManager.getBannerView().getContext().startActivity(intent);
        } catch (Exception e) {

        }
    }

    @Override
    public final void mraidNativeFeatureSendSms(String url) {
    }

    @Override
    public final void mraidNativeFeatureStorePicture(String url) {
    }

    @Override
    public final void mraidNativeFeatureTrackDataLoaded() {
    }

    @Override
    public final void mraidViewClose(MRAIDView mraidView) {
        // restoreNeeded is cleared only when closing from the collapsed state; closing while
        // expanded keeps it.
        if (!MraidEventHandler.expanded) {
            MraidEventHandler.restoreNeeded = false;
        }
        MraidEventHandler.expanded = false;
        trackEvent(165062, 165065, AdEventLabels.bannerLabel, "closed");
        AdManager.onAudioFocusLost();
        AdManager.onBannerClosed(false);
    }

    @Override
    public final void mraidViewExpand(MRAIDView mraidView) {
        MraidEventHandler.expanded = true;
        trackEvent(165062, 165064, AdEventLabels.bannerLabel, "expanded");
        AdManager.onBannerExpanded();
    }

    @Override
    public final void mraidViewLoaded(MRAIDView mraidView) {
        // Resetting both counters keeps a new ad's timing separate from earlier ads.
        MraidEventHandler.offscreenTotal = 0L;
        MraidEventHandler.pauseStartTime = 0L;

        AdManager.syncEnter();
        MraidEventHandler.screenStartTime = System.currentTimeMillis();
        // Set only on the first load; later loads keep the first time.
        if (AdLifecycleHelper.timeFinishLoading == null)
        {
            AdLifecycleHelper.timeFinishLoading = DeviceInfo.currentTime();
            new StringBuilder().append(" timeFinishLoading from GLAdBanner : ").append(AdLifecycleHelper.timeFinishLoading);
        }
        AdManager.setBannerState(1);
    }

    @Override
    public final void mraidViewReceivedError(WebView view, int errorCode,
                                             String description, String failingUrl) {

    }

    @Override
    public final boolean mraidViewResize(MRAIDView mraidView, int width,
                                         int height, int offsetX, int offsetY) {
        // Always declines the resize by returning false.
        return false;
    }

    @Override
    public final void mraidViewVisibilityChanged(int visibility) {
        // Becoming visible closes the open off-screen span, and any other value opens one.
        if (visibility == View.VISIBLE) {
            if (MraidEventHandler.pauseStartTime != 0L) {
                long time = System.currentTimeMillis();
                MraidEventHandler.offscreenTotal += (time - MraidEventHandler.pauseStartTime);
                MraidEventHandler.pauseStartTime = 0L;
            }
        } else {
            MraidEventHandler.pauseStartTime = System.currentTimeMillis();
        }
        new StringBuilder().append("Visibility changed to:").append(visibility);
    }
}
