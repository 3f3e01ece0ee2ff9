/*
 * Starts playback once the media is prepared, closing the loading dialog first if it is still up.
 * It reads videoView from the activity, so that field must still hold the view PlayVideoTask
 * created.
 */
package com.solsatra.android.GloftMOTR;

import android.app.ProgressDialog;
import android.media.MediaPlayer;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    private PlayVideoTask playTask;
    private ProgressDialog progressDialog;
    
    VideoPreparedListener(PlayVideoTask playTask, ProgressDialog progressDialog) {
        this.playTask = playTask;
        this.progressDialog = progressDialog;
    }
    
    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        playTask.jsInterface.videos.videoView.start();
    }
    
}
