/*
 * Builds a full-screen video layer when run. A container holds a centred VideoView and is added to
 * GLAdFullScreen.rootLayout; the container uses the previous page image as its background when one
 * is given. The container, the view and a playing flag are recorded in GLAdFullScreen's static
 * fields. Both the end of the video and a playback error go to JSInterface.handleBackKey, so one
 * path closes the video either way.
 */
package com.solsatra.glads;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.RelativeLayout;
import android.widget.VideoView;

/**
 * Plays the page's video over the full-screen ad; the end of the video, or an error, tears it down
 * and calls the page back as the back key does.
 */
final class PlayVideoRunnable implements Runnable {
    private final GLAdFullScreen.JSInterface bridge;
    private final String url;
    private final Bitmap previousImage;

    PlayVideoRunnable(GLAdFullScreen.JSInterface bridge, String store, String polyadsId, String data, Bitmap previousImage) {
        this.bridge = bridge;
        this.url = data;
        this.previousImage = previousImage;
    }

    @Override
    public final void run() {
        // The bitmap background shows wherever the video does not cover the container, such as
        // before the first frame or around a letterboxed picture.
        RelativeLayout container = new RelativeLayout(bridge.context);
        if (previousImage != null) {
            container.setBackground(new BitmapDrawable(bridge.context.getResources(), previousImage));
        }
        VideoView video = new VideoView(bridge.context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(video, params);
        // The static fields are set after the container is attached, so anything reading them
        // finds views that are already in the layout.
        GLAdFullScreen.rootLayout.addView(container);
        GLAdFullScreen.videoContainer = container;
        GLAdFullScreen.videoView = video;
        GLAdFullScreen.videoPlaying = true;
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                GLAdFullScreen.JSInterface.handleBackKey();
            }
        });
        video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so VideoView neither shows its own
                // error dialog nor calls the completion listener as well.
                GLAdFullScreen.JSInterface.handleBackKey();
                return true;
            }
        });
        // VideoView remembers the start request and begins playback once this URI is prepared.
        video.setVideoURI(Uri.parse(url));
        video.start();
    }
}
