/*
 * Bridge methods the ad page calls from JavaScript. One starts a video over the page, and another
 * records whether the page handles the back key itself. A static back handler tears the video down
 * and calls back into the page, using the callback name that playVideo stored.
 */
package com.solsatra.glads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

class GLAdFullScreen$JSInterface {
    private static String callbackName = null;
    Context context;

    @JavascriptInterface
    public void playVideo(String store, String data, String polyadsId, String displayAdImage) {
        String str = polyadsId;
        // A playVideo call made while a video is already playing is ignored. The view work is
        // posted to the UI thread because WebView bridge calls arrive on a background thread.
        if (!GLAdFullScreen.videoPlaying) {
            callbackName = str;
            Bitmap previousImage = GLAdFullScreen.loadBitmap(displayAdImage);
            ((Activity) context).runOnUiThread(new PlayVideoRunnable(this, store, str, data, previousImage));
        }
    }

    public static void handleBackKey() {
        // Teardown order: stop and drop the video view, empty and detach its container, then call
        // the stored callback. With callbackName cb, the URL loaded is javascript:cb().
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
