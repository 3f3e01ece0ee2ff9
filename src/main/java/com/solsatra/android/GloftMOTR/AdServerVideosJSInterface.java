/*
 * The bridge the ad server's video page calls from JavaScript as "AdServer". Bridge calls arrive
 * on a background thread, so the exit button's image is fetched here and the video starts on the
 * UI thread.
 */
package com.solsatra.android.GloftMOTR;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.webkit.JavascriptInterface;

import java.io.InputStream;
import java.net.URL;

class AdServerVideosJSInterface {
    AdServerVideos videos;
    Context context;

    /**
     * Plays the video at url over the page; the page's function completionCallback is called when
     * it has played to its end, errorCallback when it failed or the user left it. With an image
     * URL, that image is the exit button. A call while a video plays is ignored.
     */
    @JavascriptInterface
    public void playVideo(String url, String errorCallback, String completionCallback, String buttonImageUrl) {
        if (videos.videoPlaying)
            return;
        Bitmap buttonImage = null;
        if (buttonImageUrl != null && buttonImageUrl.length() > 0) {
            try (InputStream in = new URL(buttonImageUrl).openStream()) {
                buttonImage = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Logger.log("no exit button image: " + e);
            }
        }
        ((Activity) context).runOnUiThread(new PlayVideoTask(this, url, errorCallback, completionCallback, buttonImage));
    }
}
