/*
 * Plays a VAST video ad and reports its tracking events. Ad ids, pause timing and state flags are
 * static, so each constructor call resets them for the new ad. Play time runs from the start
 * event, minus time paused, and is sent with skip, pause and close events. A close counts as a
 * completed view only if the complete event came first, and may then notify AdManager with the
 * location data given at construction.
 */
package com.solsatra.glads;

import com.solsatra.glads.vast.VASTPlayer;
import com.solsatra.glads.vast.model.TRACKING_EVENTS_TYPE;

public class VASTFullScreen {
    private static String TAG = "GLAds VAST";
    private static int campaignId;
    private static String closeEventData;
    private static VASTFullScreen current = null;
    private static int creativeId;
    private static boolean isClosing = false;
    private static boolean isCompleted = false;
    private static boolean isLoaded = false;
    private static boolean isSkipped = false;
    private static long pauseStartMillis = 0;
    private static long pausedMillis = 0;
    private static long startTime = 0;
    static boolean notifyOnClose;
    static VASTPlayer player = null;
    private static int locationId;

    VASTFullScreen(String file, int creative, int campaign, int location, boolean notify, String eventData) {
        creativeId = creative;
        campaignId = campaign;
        locationId = location;
        notifyOnClose = notify;
        closeEventData = eventData;
        isCompleted = false;
        isSkipped = false;
        pausedMillis = 0;
        pauseStartMillis = 0;
        isClosing = false;
        // The player is built from the banner view's context, so only while a banner view exists.
        if (AdManager.getBannerView() != null) {
            isLoaded = true;
            player = new VASTPlayer(AdManager.getBannerView().getContext(), new VastPlayerListener(this));
            player.loadVideoWithData(file);
        }
    }

    static void close() {
        finishAd(false);
    }

    static void resume() {
    }

    /**
     * Clears current and isLoaded before reporting the close, passing the error flag through.
     */
    static void finishAd(boolean error) {
        current = null;
        isLoaded = false;
        AdManager.onFullScreenClosed(error, false);
    }

    /**
     * Setting isSkipped stops the pause that follows a skip from sending its own pause event.
     */
    public static void reportSkip() {
        isSkipped = true;
        AdTrackingData trackingData = new AdTrackingData();
        trackingData.eventCategory = 165062;
        trackingData.eventAction = 165064;
        trackingData.eventLabel = AdEventLabels.skipLabel;
        trackingData.creativeId = creativeId;
        trackingData.campaignId = campaignId;
        trackingData.locationId = locationId;
        trackingData.adType = 182346;
        trackingData.extraData = "0";
        // elapsedSeconds is (now − startTime − pausedMillis) / 1000. For example, 30000 ms since
        // start with 8000 ms paused gives 22.
        trackingData.elapsedSeconds = (int) (((System.currentTimeMillis() - startTime) - pausedMillis) / 1000);
        AdManager.trackEvent(trackingData);
    }

    public static void reportPause() {
        // No pause event is sent once the ad is closing or was just skipped. isSkipped is then
        // cleared, so only the first pause after a skip is silenced.
        if (!(isClosing || isSkipped)) {
            AdTrackingData trackingData = new AdTrackingData();
            trackingData.eventCategory = 165062;
            trackingData.eventAction = 165064;
            trackingData.eventLabel = AdEventLabels.pauseLabel;
            trackingData.creativeId = creativeId;
            trackingData.campaignId = campaignId;
            trackingData.locationId = locationId;
            trackingData.adType = 182346;
            trackingData.extraData = "0";
            trackingData.elapsedSeconds = (int) (((System.currentTimeMillis() - startTime) - pausedMillis) / 1000);
            AdManager.trackEvent(trackingData);
        }
        isSkipped = false;
        pauseStartMillis = System.currentTimeMillis();
    }

    public static void accumulatePause() {
        // Adds the time since the last pause stamp to pausedMillis. Nothing is added if no pause
        // was stamped.
        if (pauseStartMillis != 0) {
            pausedMillis += System.currentTimeMillis() - pauseStartMillis;
        }
    }

    public static void trackEvent(TRACKING_EVENTS_TYPE event) {
        // The first tracked event of any kind sets timeFinishLoading, and later events leave it
        // alone.
        if (GLAdFullScreen.timeFinishLoading == null) {
            GLAdFullScreen.timeFinishLoading = DeviceInfo.currentTime();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(" timeFinishLoading from MRAIDFullScreen : ");
            stringBuilder.append(GLAdFullScreen.timeFinishLoading);
        }
        AdTrackingData trackingData = new AdTrackingData();
        trackingData.adType = 182346;
        trackingData.campaignId = campaignId;
        trackingData.creativeId = creativeId;
        trackingData.locationId = locationId;
        trackingData.extraData = "0";
        trackingData.eventCategory = 165062;
        // start resets startTime and sends with zero elapsed. complete only sets a flag and sends
        // nothing. close computes elapsed time and sets isClosing, which blocks later pause
        // events. Every other event type returns without sending.
        switch (event) {
            case start:
                trackingData.eventLabel = 0;
                trackingData.elapsedSeconds = 0;
                trackingData.eventAction = 165063;
                startTime = System.currentTimeMillis();
                break;
            case complete:
                isCompleted = true;
                return;
            case close:
                trackingData.elapsedSeconds = (int) (((System.currentTimeMillis() - startTime) - pausedMillis) / 1000);
                isClosing = true;
                if (!isCompleted) {
                    trackingData.eventAction = 165064;
                    trackingData.eventLabel = AdEventLabels.closeLabel;
                    break;
                }
                trackingData.eventAction = 165065;
                trackingData.eventLabel = 0;
                // notifyOnClose takes effect only on a completed close; a close before completion
                // is sent with closeLabel.
                if (notifyOnClose) {
                    AdManager.onVideoCompleted(closeEventData, true);
                    break;
                }
                break;
            default:
                return;
        }
        AdManager.trackEvent(trackingData);
    }
}
