package com.solsatra.android.GloftMOTR;

import android.app.KeyguardManager;
import android.content.Context;

final class KeyguardWaitThread extends Thread {
    final AdServerVideos videos;
    
    KeyguardWaitThread(AdServerVideos videos) {
        this.videos = videos;
    }
    
    @Override
    public final void run() {
        KeyguardManager keyguardManager = (KeyguardManager) videos.getSystemService(Context.KEYGUARD_SERVICE);
        // Spin until the keyguard is gone, then resume on the UI thread
        while (keyguardManager.inKeyguardRestrictedInputMode())
            ;
        // View and WebView calls must happen on the UI thread.
        videos.runOnUiThread(new ResumeVideoTask(this));
    }
}
