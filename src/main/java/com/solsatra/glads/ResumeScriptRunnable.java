/*
 * Calls the page's onResume script in AdLifecycleHelper's web view, ignoring any failure.
 */
package com.solsatra.glads;

final class ResumeScriptRunnable implements Runnable {

    @Override
    public final void run() {
        try {
            AdLifecycleHelper.webView.loadUrl("javascript:onResume()");
        } catch (Exception e) {

        }
    }

}
