package com.solsatra.glads.mraid;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

/**
 * A WebView showing an MRAID ad page. The page loads "mraid.js", which this view serves, and calls
 * native code by loading "mraid://command?args" URLs: open, playVideo, expand, close, resize,
 * createCalendarEvent, sendSms, storePicture and trackData (creativeId, campaignId, locationId).
 */
public class MRAIDView extends WebView {
    static final String MRAID_JS = "window.mraid = {\n"
            + "call: function (c, a) { location.href = 'mraid://' + c + (a ? '?' + a : ''); },\n"
            + "open: function (url) { mraid.call('open', 'url=' + encodeURIComponent(url)); },\n"
            + "playVideo: function (url) { mraid.call('playVideo', 'url=' + encodeURIComponent(url)); },\n"
            + "expand: function () { mraid.call('expand'); },\n"
            + "close: function () { mraid.call('close'); },\n"
            + "trackData: function (creative, campaign, location) { mraid.call('trackData', 'creativeId=' + creative"
            + " + '&campaignId=' + campaign + '&locationId=' + location); }\n};\n";

    public final TrackingData trackingData = new TrackingData();
    private final MRAIDViewListener listener;
    private final MRAIDNativeFeatureListener nativeListener;
    private boolean loaded = false;

    public MRAIDView(Context context, String baseUrl, String html, MRAIDViewListener listener,
                     MRAIDNativeFeatureListener nativeListener) {
        super(context);
        this.listener = listener;
        this.nativeListener = nativeListener;
        // Script is required, because both the page and the injected mraid object run as script.
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Ordinary links keep loading in the view; only the mraid scheme is consumed.
                if (!url.startsWith("mraid://")) {
                    return false;
                }
                runCommand(Uri.parse(url));
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Null lets the WebView fetch every other resource normally. The check looks only
                // at the end of the path, so /mraid.js on any host is served from MRAID_JS.
                if (!url.endsWith("/mraid.js")) {
                    return null;
                }
                return new WebResourceResponse("text/javascript", "UTF-8",
                        new ByteArrayInputStream(MRAID_JS.getBytes(StandardCharsets.UTF_8)));
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Reported once: later navigations of the page are not new loads of the ad.
                if (!loaded) {
                    loaded = true;
                    MRAIDView.this.listener.mraidViewLoaded(MRAIDView.this);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                MRAIDView.this.listener.mraidViewReceivedError(view, errorCode, description, failingUrl);
            }
        });
        // The page loads last, after the client is installed, so the first mraid.js request and
        // the first commands are already intercepted.
        loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
    }

    void runCommand(Uri command) {
        String name = command.getHost();
        String url = command.getQueryParameter("url");
        if ("open".equals(name)) {
            nativeListener.mraidNativeFeatureOpenBrowser(url);
        } else if ("playVideo".equals(name)) {
            nativeListener.mraidNativeFeaturePlayVideo(url);
        } else if ("expand".equals(name)) {
            listener.mraidViewExpand(this);
        } else if ("close".equals(name)) {
            listener.mraidViewClose(this);
        } else if ("resize".equals(name)) {
            // The listener's boolean answer is not used here, and missing or non-numeric values
            // arrive as 0.
            listener.mraidViewResize(this, intArg(command, "width"), intArg(command, "height"),
                    intArg(command, "offsetX"), intArg(command, "offsetY"));
        } else if ("createCalendarEvent".equals(name)) {
            nativeListener.mraidNativeFeatureCreateCalendarEvent(command.getQueryParameter("eventJSON"));
        } else if ("sendSms".equals(name)) {
            nativeListener.mraidNativeFeatureSendSms(url);
        } else if ("storePicture".equals(name)) {
            nativeListener.mraidNativeFeatureStorePicture(url);
        } else if ("trackData".equals(name)) {
            // A parameter that is absent gives null here, which replaces the "0" default.
            trackingData.mCreativeId = command.getQueryParameter("creativeId");
            trackingData.mCampainId = command.getQueryParameter("campaignId");
            trackingData.mLocationId = command.getQueryParameter("locationId");
            trackingData.isLoaded = true;
            // isLoaded and the ids are set before the callback, so the listener can read them at
            // once.
            nativeListener.mraidNativeFeatureTrackDataLoaded();
        }
    }

    /**
     * Parses one query parameter as an int. For example, width=320 gives 320, while width=abc or
     * no width gives 0, because Integer.parseInt(null) also throws NumberFormatException.
     */
    private static int intArg(Uri command, String name) {
        try {
            return Integer.parseInt(command.getQueryParameter(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (listener != null) {
            listener.mraidViewVisibilityChanged(visibility);
        }
    }

    /**
     * The ids an MRAID page reports for tracking (its "trackData" call). isLoaded is set once they
     * arrive; the ids are decimal strings.
     */
    public static class TrackingData {
        public boolean isLoaded = false;
        public String mCreativeId = "0";
        public String mCampainId = "0";
        public String mLocationId = "0";
    }
}
