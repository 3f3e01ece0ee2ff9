/*
 * Tears down the full-screen ad in a fixed order: it finishes the ad controller, stops a playing
 * video, notifies and removes the web view, then empties the root layout. The video and web view
 * steps swallow their own errors. Any other failure skips the rest of the teardown, but loading is
 * still reset and, when an activity is showing the ad, that activity is still finished.
 */
package com.solsatra.glads;

import com.solsatra.android.wrapper.DisplayConfig;

final class FullScreenCleanupRunnable implements Runnable {

    @Override
    public final void run() {
        try {
            if (GLAdFullScreen.adController != null) {
                GLAdFullScreen.adController.finish();
                GLAdFullScreen.resetAdController(null);
            }

            if (GLAdFullScreen.videoPlaying && GLAdFullScreen.videoView != null) {
                try {
                    GLAdFullScreen.videoPlaying = false;
                    GLAdFullScreen.rootLayout.removeView(GLAdFullScreen.videoContainer);
                    GLAdFullScreen.videoView.stopPlayback();
                    GLAdFullScreen.videoView = null;
                } catch (Exception ignored) {
                }
            }

            if (GLAdFullScreen.webView != null) {
                try {
                    // The page's onHide script is queued before the view is removed and possibly
                    // destroyed.
                    GLAdFullScreen.webView.loadUrl("javascript:onHide()");
                    GLAdFullScreen.rootLayout.removeView(GLAdFullScreen.webView);
                    // The web view is not destroyed on BNTV400 and BNTV600 devices
                    if ((DisplayConfig.getDeviceName().indexOf("BNTV400") < 0)
                            && (DisplayConfig.getDeviceName().indexOf("BNTV600") < 0)) {
                        GLAdFullScreen.webView.destroy();
                    }
                    GLAdFullScreen.resetWebView(null);
                    GLAdFullScreen.resetLayoutParams(null);
                } catch (Exception e) {
                }
            }

            GLAdFullScreen.rootLayout.removeAllViews();
            // The root layout is detached from the banner view only when no activity is active; in
            // activity mode it is left with the activity that finishes below.
            if (!GLAdFullScreen.isActive)
                AdManager.getBannerView().removeView(GLAdFullScreen.rootLayout);
            GLAdFullScreen.resetRootLayout(null);
        } catch (Exception ignored) {
        }
        GLAdFullScreen.resetLoading(false);
        if (GLAdFullScreen.isActive) {
            // Marks the screen as closing before finish; DelayedUnlockThread clears this flag
            // after its delay.
            GLAdFullScreen.setClosing(true);
            GLAdFullScreen.activity.finish();
        }
    }

}
