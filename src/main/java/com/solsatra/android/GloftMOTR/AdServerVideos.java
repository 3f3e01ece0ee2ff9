package com.solsatra.android.GloftMOTR;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An ad server page with videos. The page plays a video full-screen through its JS bridge
 * ("AdServer".playVideo, PlayVideoTask) and hears how it ended through its callbacks; its "link:"
 * links are resolved and opened outside (VideoPageClient, ResolveLinkTask).
 */
public class AdServerVideos extends Activity {
    // Read by the JS bridge on its own thread.
    volatile boolean videoPlaying;
    RelativeLayout videoLayout;
    VideoView videoView;
    WebView webView;
    View mainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new KeyForwardingWebView(this, this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new QuietChromeClient(this));
        webView.setWebViewClient(new VideoPageClient(this));
        AdServerVideosJSInterface bridge = new AdServerVideosJSInterface();
        bridge.videos = this;
        bridge.context = this;
        webView.addJavascriptInterface(bridge, "AdServer");
        mainLayout = webView;
        setContentView(mainLayout);
        webView.loadUrl(getIntent().getStringExtra(AdServerInterstitial.EXTRA_URL));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoPlaying && videoView != null)
            videoView.suspend();
        webView.loadUrl("javascript:onPause()");
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The video and the page resume once the screen is unlocked.
        new KeyguardWaitThread(this).start();
    }

    void exit() {
        if (videoView != null)
            videoView.stopPlayback();
        finish();
    }

    /** A text of the app's strings by its name; the name itself when there is none. */
    static String stringNamed(AdServerVideos videos, String name) {
        int id = videos.getResources().getIdentifier(name, "string", videos.getPackageName());
        return id == 0 ? name : videos.getString(id);
    }

    /**
     * Where the ad's link redirects to (its Location), so that the store opens without a browser
     * in between; null when it does not redirect or cannot be reached.
     */
    static String resolveRedirect(AdServerVideos videos, String link) {
        try {
            URL url = new URL(link.replace("link:", ""));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setInstanceFollowRedirects(false);
            try {
                int status = connection.getResponseCode();
                String location = connection.getHeaderField("Location");
                if (status / 100 != 3 || location == null)
                    return null;
                // A store link (market:...) is absolute; a path is taken from the link's server.
                return Uri.parse(location).isAbsolute() ? location : new URL(url, location).toString();
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }

    static void openLink(AdServerVideos videos, String link) {
        try {
            videos.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            Logger.log("no application opens " + link);
        }
    }
}
