/*
 * Runs when the video plays to the end. It closes the loading dialog if still shown, clears
 * videoPlaying, puts mainLayout back and calls the page's completionCallback. Unlike the Back and
 * error paths, it leaves videoView set.
 */
package com.solsatra.android.GloftMOTR;

import android.app.ProgressDialog;
import android.media.MediaPlayer;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    private PlayVideoTask playTask;
    private ProgressDialog progressDialog;
    
    VideoCompletionListener(PlayVideoTask playTask, ProgressDialog progressDialog) {
        this.playTask = playTask;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        playTask.jsInterface.videos.videoPlaying = false;

        playTask.jsInterface.videos
                .setContentView(playTask.jsInterface.videos.mainLayout);
        playTask.jsInterface.videos.webView.loadUrl("javascript:"
                + playTask.completionCallback + "()");
    }
    
}
