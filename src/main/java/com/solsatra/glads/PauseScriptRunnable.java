/*
 * Calls the page's onPause script in AdLifecycleHelper's web view, ignoring any failure.
 */
package com.solsatra.glads;

final class PauseScriptRunnable implements Runnable {

    @Override
    public final void run() {
        try {
            AdLifecycleHelper.webView.loadUrl("javascript:onPause()");
        } catch (Exception e) {

        }
    }

}
