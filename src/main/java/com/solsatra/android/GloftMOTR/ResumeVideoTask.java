/*
 * Runs on the UI thread after KeyguardWaitThread sees the keyguard gone. It resumes the video view
 * if a video was playing, ignoring any exception there, then resumes the page's WebView and calls
 * its JavaScript onResume().
 */
package com.solsatra.android.GloftMOTR;

import android.os.Build;

final class ResumeVideoTask implements Runnable {
    
    private KeyguardWaitThread waiter;
    
    ResumeVideoTask(KeyguardWaitThread waiter) {
        this.waiter = waiter;
    }
    
    @Override
    public final void run() {

        if (waiter.videos.videoPlaying && waiter.videos.videoView != null)
            try {
                waiter.videos.videoView.resume();
            } catch (Exception ex) {
            }

        if (waiter.videos.webView != null) {
            if (Build.VERSION.SDK_INT >= 11)
                waiter.videos.webView.onResume();
            waiter.videos.webView.loadUrl("javascript:onResume()");
        }
        
    }
    
}
