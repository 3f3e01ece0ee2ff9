/*
 * Listens to an MRAID interstitial. It records whether the ad is showing and reports hides and
 * errors to AdManager. For video and browser requests it sends a tracking event and then opens the
 * URL with a VIEW intent. Time off screen builds up in offScreenMillis, from a pause stamp until
 * the next resume or until it is visible again. trackEvent subtracts that total from the time since
 * displayStartMillis.
 */
package com.solsatra.glads;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.solsatra.glads.mraid.MRAIDInterstitial;
import com.solsatra.glads.mraid.MRAIDInterstitialListener;
import com.solsatra.glads.mraid.MRAIDNativeFeatureListener;
import com.solsatra.glads.mraid.MRAIDView;

public class MRAIDFullScreen implements MRAIDInterstitialListener, MRAIDNativeFeatureListener {
    private static String TAG = "GLAds-MRAIDFullscreen";
    private static long displayStartMillis = 0;
    private static long pauseStartMillis = 0;
    private static long offScreenMillis = 0;
    static MRAIDInterstitial interstitial = null;
    private static boolean isShowing = false;
    static MRAIDView.TrackingData trackingData = null;

    static {
        String[] acceptedFeatures = new String[]{"calendar", "inlineVideo", "sms", "storePicture", "tel"};
    }

    /**
     * elapsedSeconds is (now − displayStartMillis − offScreenMillis) / 1000. For example, 20000 ms
     * since display with 5000 ms off screen gives 15.
     */
    private static void trackEvent(int eventCategory, int eventAction, int eventLabel, String extraData) {
        AdTrackingData eventData = new AdTrackingData();
        int elapsedSeconds = (int) ((System.currentTimeMillis() - displayStartMillis - offScreenMillis) / 1000);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Track event offscreen time: ");
        stringBuilder.append(((int) offScreenMillis) / 1000);
        stringBuilder.append(" on screen time: ");
        stringBuilder.append(elapsedSeconds);
        // An event is sent only once loaded tracking data exists. Its id strings go through
        // Integer.parseInt, which throws NumberFormatException on a non-numeric id; both callers
        // here catch Exception.
        if (trackingData != null && trackingData.isLoaded) {
            eventData.eventCategory = 165062;
            eventData.eventAction = eventAction;
            eventData.eventLabel = eventLabel;
            eventData.creativeId = Integer.parseInt(trackingData.mCreativeId);
            eventData.campaignId = Integer.parseInt(trackingData.mCampainId);
            eventData.locationId = Integer.parseInt(trackingData.mLocationId);
            eventData.adType = 182345;
            eventData.extraData = extraData;
            eventData.elapsedSeconds = elapsedSeconds;
            AdManager.trackEvent(eventData);
        }
    }

    /**
     * Clears the showing flag and the interstitial reference, then ends the AdSession.
     */
    public static void resetState() {
        isShowing = false;
        interstitial = null;
        AdSession.end();
    }

    public static boolean isInterstitialShowing() {
        return isShowing;
    }

    public static boolean isSkippable() {
        return false;
    }

    public static void pause() {
        pauseStartMillis = System.currentTimeMillis();
    }

    /**
     * A span is added only if a pause is open, and the stamp is then zeroed. A resume without a
     * pause, or a second resume, adds nothing.
     */
    public static void resume() {
        if (pauseStartMillis != 0) {
            offScreenMillis += System.currentTimeMillis() - pauseStartMillis;
            pauseStartMillis = 0;
        }
    }

    public void mraidInterstitialVisibilityChanged(MRAIDInterstitial mraidInterstitial, int visibility) {
        // Becoming visible closes an open off-screen span. Any other value starts a new span,
        // overwriting an earlier start that was never closed.
        if (visibility == View.VISIBLE) {
            if (pauseStartMillis != 0) {
                offScreenMillis += System.currentTimeMillis() - pauseStartMillis;
                pauseStartMillis = 0;
            }
        } else {
            pauseStartMillis = System.currentTimeMillis();
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Visibility changed to:");
        stringBuilder.append(visibility);
    }

    public void mraidInterstitialLoaded(MRAIDInterstitial mraidInterstitial) {
    }

    public void mraidInterstitialShow(MRAIDInterstitial mraidInterstitial) {
        isShowing = true;
        displayStartMillis = System.currentTimeMillis();
        offScreenMillis = 0;
    }

    /**
     * A hide reports the ad closed, with both flags false, before setting the full-screen state to
     * 2.
     */
    public void mraidInterstitialHide(MRAIDInterstitial mraidInterstitial) {
        isShowing = false;
        AdManager.onFullScreenClosed(false, false);
        AdManager.setFullScreenAdState(2, false);
    }

    /**
     * A load error sets state 2 and then finishes the ad with the error state.
     */
    public void mraidInterstitialReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        AdManager.setFullScreenAdState(2, false);
        AdManager.onFullScreenFinished(AdStateSet.errorState);
    }

    public void mraidNativeFeatureCreateCalendarEvent(String eventJSON) {
    }

    public void mraidNativeFeaturePlayVideo(String url) {
        try {
            trackEvent(165062, 165064, AdEventLabels.skipLabel, "0");
            Intent browse = new Intent("android.intent.action.VIEW");
            browse.setDataAndType(Uri.parse(url), "video/*");
            AdManager.getBannerView().getContext().startActivity(browse);
        } catch (Exception e) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("MRAID Native play video error:");
            stringBuilder.append(e.getMessage());
        }
    }

    public void mraidNativeFeatureSendSms(String url) {
    }

    public void mraidNativeFeatureTrackDataLoaded() {
    }

    public void mraidNativeFeatureOpenBrowser(String url) {
        try {
            trackEvent(165062, 165064, AdEventLabels.skipLabel, "0");
            // The intent starts from the banner view's context. If no app can open the URL, the
            // exception is caught and only a message is built.
            Intent browse = new Intent("android.intent.action.VIEW", Uri.parse(url));
            AdManager.getBannerView().getContext().startActivity(browse);
        } catch (Exception e) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("MRAID Interstitial - Native: Open browser error:");
            stringBuilder.append(e.getMessage());
        }
    }

    public void mraidNativeFeatureStorePicture(String url) {
    }
}
