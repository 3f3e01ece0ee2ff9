/*
 * Keeps the full-screen ad's views, ids and timing in static fields and runs an activity that
 * routes back presses, pauses and focus changes to that ad. On a back press, a playing video takes
 * priority. Otherwise the web page's onBackPressed script runs if the page enabled it, and failing
 * both the ad is reported closed through AdManager. While AdManager's full-screen state is 1,
 * pausing sends a pause tracking event and suspends the video and web content, and resuming hands
 * its work to a separate thread.
 */
package com.solsatra.glads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.ads.viewability.sdk.core.session.AdController;
import com.solsatra.android.wrapper.ActivityHelper;

import java.util.Date;

public class GLAdFullScreen extends Activity {
    public static Date timeStartLoading = null;
    public static Date timeFirstShown = null;
    public static Date timeFinishLoading = null;
    public static Date requestStart = null;
    public static String placementId = null;
    public static String adRequestUrl = null;
    public static String adSessionId = null;
    static int resumeState = 0;
    public static String trackingUrl = null;
    public static String clickUrl = null;
    public static String impressionUrl = null;
    static FrameLayout rootLayout = null;
    private static int adType = 0;
    private static boolean isTimeSent = false;
    static RelativeLayout videoContainer = null;
    static VideoView videoView = null;
    static WebView webView = null;
    static ViewGroup.LayoutParams savedLayoutParams = null;
    static AdController adController = null;
    static boolean isLoading = false;
    static boolean videoPlaying = false;
    static boolean backPressEnabled = false;
    public static boolean paused = false;
    public static boolean isClosed = false;
    private static boolean isDestroyed = false;
    private static String pendingUrl = null;
    private static long displayStartMillis = 0;
    public static int creativeId = -1;
    private static int campaignId = -1;
    private static int locationId = -1;
    private static String viewabilitySdk = null;
    private static boolean containsVideo = false;
    private static long startTime = 0;
    static boolean isActive = false;
    static Activity activity = null;
    static int pauseCount = 0;
    public static AdTrackingPolicy tracker = new AdTrackingPolicy();
    private static String pendingData = null;
    private static String pendingCallback = null;
    /**
     * This flag belongs to the instance. It is set when focus is lost while the activity is not
     * paused, so the matching resume script runs only after a pause that focus loss caused.
     */
    private boolean pausedByFocus = false;

    static boolean setClosing(boolean value) {
        return value;
    }

    /**
     * Each reset helper ignores its argument, nulls or clears its static field and returns null or
     * false.
     */
    static boolean resetLoading(boolean value) {
        isLoading = false;
        return false;
    }

    static ViewGroup.LayoutParams resetLayoutParams(ViewGroup.LayoutParams params) {
        savedLayoutParams = null;
        return null;
    }

    static FrameLayout resetRootLayout(FrameLayout layout) {
        rootLayout = null;
        return null;
    }

    static AdController resetAdController(AdController controller) {
        adController = null;
        return null;
    }

    static WebView resetWebView(WebView view) {
        webView = null;
        return null;
    }

    static Bitmap loadBitmap(String url) {
        return null;
    }

    /**
     * A playing video is handled by the JS interface. Otherwise the page gets the back key only if
     * it set backPressEnabled through checkBackPressed and a WebView exists; in every other case
     * the ad is reported closed.
     */
    static void handleBackKey() {
        if (!videoPlaying) {
            if (!backPressEnabled || webView == null) {
                AdManager.onFullScreenClosed(false, false);
                return;
            }
            // A failing script call is caught, so the back key never throws out of this method.
            try {
                webView.loadUrl("javascript:onBackPressed()");
            } catch (Exception e) {
                new StringBuilder("Exception handleBackKey : ").append(e.getMessage());
            }
        } else {
            JSInterface.handleBackKey();
        }
    }

    /**
     * While any ad view remains, cleanup is posted to the banner view's thread. The activity is
     * finished directly only when no views remain and it is still active.
     */
    static void closeAd() {
        if (webView != null || videoView != null) {
            AdManager.getBannerView().post(new FullScreenCleanupRunnable());
        } else if (isActive) {
            activity.finish();
        }
    }

    /**
     * Any state other than 2 counts as playing. If reading the state throws, false is returned.
     */
    static boolean isAdPlaying() {
        boolean playing = false;
        try {
            if (AdManager.fullScreenAdState != 2) {
                playing = true;
            }
        } catch (Exception e) {
        }
        return playing;
    }

    /**
     * Shows a full-screen ad page over the game in this activity. The page reaches the bridge as
     * "GLAds", and closes itself by loading "mraid://close".
     */
    static void show(String baseUrl, String html) {
        Context context = AdManager.getBannerView().getContext();
        JSInterface bridge = new JSInterface();
        bridge.context = context;
        rootLayout = new FrameLayout(context);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(bridge, "GLAds");
        webView.setWebViewClient(new FullScreenPageClient());
        webView.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
        rootLayout.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        backPressEnabled = false;
        isTimeSent = false;
        timeStartLoading = DeviceInfo.currentTime();
        displayStartMillis = System.currentTimeMillis();
        AdManager.setFullScreenAdState(1, true);
        context.startActivity(new Intent(context, GLAdFullScreen.class));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        javax.microedition.midlet.MIDlet.fullScreenAdState = 1;
        isActive = true;
        activity = this;
        javax.microedition.midlet.MIDlet.fullScreenAdShown = true;
        getIntent();
        // The ad stays on screen in this activity until it is closed; without one there is
        // nothing to show.
        if (rootLayout == null)
            finish();
        else
            setContentView(rootLayout);
    }

    public void onBackPressed() {
        handleBackKey();
    }

    /**
     * Clearing isActive and activity first means closeAd can no longer finish this instance. The
     * unlock thread starts only after super.onDestroy.
     */
    protected void onDestroy() {
        isActive = false;
        activity = null;
        javax.microedition.midlet.MIDlet.fullScreenAdState = 2;
        super.onDestroy();
        new DelayedUnlockThread(this).start();
    }

    protected void onPause() {
        paused = true;
        pauseCount++;
        if (AdManager.fullScreenAdState == 1) {
            // The pause event is sent only once a creative id is set, that is, not -1.
            // elapsedSeconds is whole seconds since displayStartMillis: for example, 7500 ms gives
            // 7.
            if (!isTimeSent && creativeId != -1) {
                AdTrackingData trackingData = new AdTrackingData();
                trackingData.eventCategory = 165062;
                trackingData.eventAction = 165064;
                trackingData.eventLabel = AdEventLabels.pauseLabel;
                trackingData.creativeId = creativeId;
                trackingData.campaignId = campaignId;
                trackingData.locationId = locationId;
                // An adType of 1 maps to one code and every other value to the other.
                trackingData.adType = adType == 1 ? 182346 : 182345;
                trackingData.extraData = "0";
                trackingData.elapsedSeconds = (int) ((System.currentTimeMillis() - displayStartMillis) / 1000);
                AdManager.trackEvent(trackingData);
            }
            if (videoPlaying && videoView != null) {
                try {
                    // Errors from suspend are swallowed so that onPause always reaches
                    // super.onPause.
                    videoView.suspend();
                } catch (Exception e) {
                }
            }
            if (webView != null) {
                // The web content's pause is posted to the banner view rather than run inline
                // here.
                AdManager.getBannerView().post(new FullScreenPauseRunnable());
            }
        }
        super.onPause();
        ActivityHelper.update(this);
    }

    protected void onResume() {
        paused = false;
        // Resuming an ad in state 1 is handed to KeyguardWaitThread instead of running on this
        // thread.
        if (AdManager.fullScreenAdState == 1) {
            new KeyguardWaitThread().start();
        }
        ActivityHelper.update(this);
        super.onResume();
    }

    /**
     * Losing focus while not paused runs onPauseActive and sets pausedByFocus. Regaining focus
     * runs onResumeActive only if that flag was set, so a pause that onPause caused is not undone
     * here. Script errors are swallowed.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        if (webView != null) {
            try {
                if (hasFocus) {
                    if (this.pausedByFocus) {
                        this.pausedByFocus = false;
                        webView.loadUrl("javascript:onResumeActive()");
                    }
                    ActivityHelper.onFocusGained(this);
                    return;
                }
                if (!paused) {
                    this.pausedByFocus = true;
                    webView.loadUrl("javascript:onPauseActive()");
                }
                ActivityHelper.update(this);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Bridge methods the ad page calls from JavaScript. One starts a video over the page, and
     * another records whether the page handles the back key itself. A static back handler tears the
     * video down and calls back into the page, using the callback name that playVideo stored.
     */
    static class JSInterface {
        private static String callbackName = null;
        Context context;

        @JavascriptInterface
        public void playVideo(String store, String data, String polyadsId, String displayAdImage) {
            // A playVideo call made while a video is already playing is ignored. The view work is
            // posted to the UI thread because WebView bridge calls arrive on a background thread.
            if (!GLAdFullScreen.videoPlaying) {
                callbackName = polyadsId;
                Bitmap previousImage = GLAdFullScreen.loadBitmap(displayAdImage);
                ((Activity) context).runOnUiThread(new PlayVideoRunnable(this, store, polyadsId, data, previousImage));
            }
        }

        public static void handleBackKey() {
            // Teardown order: stop and drop the video view, empty and detach its container, then
            // call the stored callback. With callbackName cb, the URL loaded is javascript:cb().
            if (GLAdFullScreen.videoPlaying) {
                GLAdFullScreen.videoPlaying = false;
                GLAdFullScreen.videoView.stopPlayback();
                GLAdFullScreen.videoView = null;
                GLAdFullScreen.videoContainer.removeAllViews();
                GLAdFullScreen.rootLayout.removeView(GLAdFullScreen.videoContainer);
                GLAdFullScreen.videoContainer = null;
                WebView webView = GLAdFullScreen.webView;
                StringBuilder sb = new StringBuilder();
                sb.append("javascript:");
                sb.append(callbackName);
                sb.append("()");
                webView.loadUrl(sb.toString());
            }
        }

        @JavascriptInterface
        public void checkBackPressed(String data) {
            StringBuilder sb = new StringBuilder();
            sb.append("checkBackPressed ");
            sb.append(data);
            // Only the exact string "true" enables page back handling; null or any other value
            // disables it.
            if (data == null || !data.equals("true")) {
                GLAdFullScreen.backPressEnabled = false;
            } else {
                GLAdFullScreen.backPressEnabled = true;
            }
        }
    }
}
