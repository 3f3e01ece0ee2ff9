/*
 * Sends the page an onPause script call, then pauses the full-screen web view; errors, including a
 * null view, are ignored.
 */
package com.solsatra.glads;

final class FullScreenPauseRunnable implements Runnable {

    @Override
    public final void run() {
        try {
            GLAdFullScreen.webView.loadUrl("javascript:onPause()");
            GLAdFullScreen.webView.onPause();
        } catch (Exception e) {

        }
    }

}
