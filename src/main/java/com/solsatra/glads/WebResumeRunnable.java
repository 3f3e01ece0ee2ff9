/*
 * Resumes the full-screen web view and then calls the page's onResume script; a null view or any
 * other error is ignored.
 */
package com.solsatra.glads;

final class WebResumeRunnable implements Runnable {

    WebResumeRunnable(KeyguardResumeRunnable keyguardResume) {
        super();
    }

    @Override
    public final void run() {
        try {
            GLAdFullScreen.webView.onResume();
            GLAdFullScreen.webView.loadUrl("javascript:onResume()");
        } catch (Exception e) {

        }
    }
}
