/*
 * Resumes a playing full-screen video directly, then posts a further runnable to the banner view,
 * which resumes the web view when one exists.
 */
package com.solsatra.glads;

final class KeyguardResumeRunnable implements Runnable {

    KeyguardResumeRunnable(KeyguardWaitThread waitThread) {
        super();
    }

    public void run() {
        if (GLAdFullScreen.videoPlaying && GLAdFullScreen.videoView != null) {
            try {
                GLAdFullScreen.videoView.resume();
            } catch (Exception ignored) {
            }
        }
        if (GLAdFullScreen.webView != null) {
            AdManager.getBannerView().post(new WebResumeRunnable(this));
        }
    }

}
