/*
 * Static holder for a web ad's tracking ids, URLs and timestamps. Its pause and resume calls post
 * script runnables to the banner view's thread, and only while isLoaded is set; otherwise both do
 * nothing.
 */
package com.solsatra.glads;

import android.annotation.SuppressLint;
import android.webkit.WebView;

import com.ads.viewability.sdk.core.session.AdController;

import java.util.Date;

@SuppressLint({"NewApi"})
final class AdLifecycleHelper {
    public static Date timeStartLoading;
    public static Date timeFirstShown;
    public static Date timeFinishLoading;
    public static Date requestStart;
    public static String placementId;
    public static String adRequestUrl;
    public static String adSessionId;
    public static String trackingUrl;
    public static String clickUrl;
    public static String impressionUrl;
    static WebView webView = null;
    private static AdController adController = null;
    static boolean isLoaded = false;
    public static long displayStartMillis = 0;
    public static int creativeId = -1;
    public static int campaignId = -1;
    public static int locationId = -1;
    private static boolean isStarted = false;
    public static AdTrackingPolicy tracker = new AdTrackingPolicy();

    public static void pause() {
        if (isLoaded) {
            AdManager.getBannerView().post(new PauseScriptRunnable());
        }
    }

    public static void resume() {
        if (isLoaded) {
            AdManager.getBannerView().post(new ResumeScriptRunnable());
        }
    }
}
