package com.solsatra.android.GloftMOTR;

import android.app.KeyguardManager;

final class KeyguardWaitThread extends Thread {
    final AdServerVideos videos;
    
    KeyguardWaitThread(AdServerVideos videos) {
        this.videos = videos;
    }
    
    @Override
    public final void run() {
        // "keyguard" is the KEYGUARD_SERVICE name.
        KeyguardManager kgMgr = (KeyguardManager) videos.getSystemService("keyguard");
        // Spin until the keyguard is gone, then resume on the UI thread
        while (kgMgr.inKeyguardRestrictedInputMode())
            ;
        // View and WebView calls must happen on the UI thread.
        videos.runOnUiThread(new ResumeVideoTask(this));
    }
}
