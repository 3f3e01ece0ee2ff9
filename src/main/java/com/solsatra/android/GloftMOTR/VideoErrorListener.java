/*
 * Handles a MediaPlayer error: closes the loading dialog if it is showing, clears videoPlaying,
 * restores mainLayout, drops the videoView reference and calls the page's errorCallback.
 */
package com.solsatra.android.GloftMOTR;

import android.app.ProgressDialog;
import android.media.MediaPlayer;

final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    private PlayVideoTask playTask;
    private ProgressDialog progressDialog;
    
    VideoErrorListener(PlayVideoTask playTask, ProgressDialog progressDialog) {
        this.playTask = playTask;
        this.progressDialog = progressDialog;
    }
    
    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        playTask.jsInterface.videos.videoPlaying = false;

        playTask.jsInterface.videos
                .setContentView(playTask.jsInterface.videos.mainLayout);
        playTask.jsInterface.videos.videoView = null;
        playTask.jsInterface.videos.webView.loadUrl("javascript:"
                + playTask.errorCallback + "()");
        // Returning true marks the error as handled, so VideoView does not show its own error
        // dialog.
        return true;
    }
    
}
