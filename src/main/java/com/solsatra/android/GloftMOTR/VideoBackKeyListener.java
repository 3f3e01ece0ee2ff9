/*
 * Key listener on the VideoView that handles Back by leaving the player: it clears videoPlaying,
 * restores mainLayout, stops and drops the video view, and calls the page's errorCallback.
 */
package com.solsatra.android.GloftMOTR;

import android.view.KeyEvent;
import android.view.View;

final class VideoBackKeyListener implements View.OnKeyListener {
    private PlayVideoTask playTask;
    
    VideoBackKeyListener(PlayVideoTask playTask) {
        this.playTask = playTask;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            playTask.jsInterface.videos.videoPlaying = false;

            playTask.jsInterface.videos
                    .setContentView(playTask.jsInterface.videos.mainLayout);
            playTask.jsInterface.videos.videoView.stopPlayback();
            playTask.jsInterface.videos.videoView = null;
            playTask.jsInterface.videos.webView.loadUrl("javascript:"
                    + playTask.errorCallback + "()");
            return true;
        }
        // Any other key returns false, so the VideoView handles it normally.
        return false;
    }
    
}
