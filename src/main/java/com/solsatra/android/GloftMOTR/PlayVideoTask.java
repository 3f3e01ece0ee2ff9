/*
 * Runnable that replaces the AdServerVideos activity's content with a full-screen VideoView,
 * points it at a URL and wires the listeners that end playback. A cancelable loading dialog stays
 * up until the prepared, error or completion listener closes it. Those listeners, the Back key
 * handler and the exit button put mainLayout back and call a page JavaScript function by name. It
 * writes videoPlaying, videoLayout and videoView on the activity, which those listeners and
 * ResumeVideoTask read. It creates views, which Android allows only on the UI thread.
 */
package com.solsatra.android.GloftMOTR;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

final class PlayVideoTask implements Runnable {
    
    /**
     * JavaScript function names called with no arguments: completionCallback when the video ends,
     * errorCallback after a player error, Back or the exit button.
     */
    final String completionCallback;
    final String errorCallback;

    final AdServerVideosJSInterface jsInterface;
    private String url;
    private Bitmap buttonImage;
    
    PlayVideoTask(AdServerVideosJSInterface jsInterface, String url,
            String errorCallback, String completionCallback, Bitmap buttonImage) {
        this.jsInterface = jsInterface;
        this.url = url;
        this.errorCallback = errorCallback;
        this.completionCallback = completionCallback;
        this.buttonImage = buttonImage;
    }
    
    @Override
    public final void run() {
        // Set before anything else so ResumeVideoTask knows to resume the video; each listener
        // that leaves the player clears it.
        jsInterface.videos.videoPlaying = true;
        jsInterface.videos.videoLayout = new RelativeLayout(jsInterface.context);

        // The new layout replaces the page's view at once; the listeners bring the page back by
        // restoring mainLayout.
        jsInterface.videos.setContentView(jsInterface.videos.videoLayout);
        jsInterface.videos.videoView = new VideoView(jsInterface.context);

        RelativeLayout.LayoutParams videoLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        videoLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        jsInterface.videos.videoLayout.addView(jsInterface.videos.videoView,
                videoLayoutParams);

        // Stays up until the player is prepared or fails; being cancelable, Back can close it
        // while the video keeps loading.
        ProgressDialog progressDialog = ProgressDialog.show(
                jsInterface.videos, null,
                AdServerVideos.stringNamed(jsInterface.videos, "loading"));
        progressDialog.setCancelable(true);

        // With no MediaController there are no on-screen playback controls, so the optional exit
        // button is the only touch control.
        jsInterface.videos.videoView.setMediaController(null);
        // Opening the URI prepares the media in the background; VideoPreparedListener calls
        // start() when it is ready.
        jsInterface.videos.videoView.setVideoURI(Uri.parse(url));
        // Focus lets the VideoView's key listener receive Back.
        jsInterface.videos.videoView.requestFocus();

        jsInterface.videos.videoView
                .setOnPreparedListener(new VideoPreparedListener(this,
                        progressDialog));
        jsInterface.videos.videoView
                .setOnErrorListener(new VideoErrorListener(this,
                        progressDialog));
        jsInterface.videos.videoView
                .setOnCompletionListener(new VideoCompletionListener(this,
                        progressDialog));
        jsInterface.videos.videoView.setOnKeyListener(new VideoBackKeyListener(
                this));

        // Without a bitmap no exit button is added, and only Back, completion or an error lead
        // back to the page.
        if (buttonImage != null) {
            ImageButton exitButton = new ImageButton(jsInterface.context);
            exitButton.setImageBitmap(buttonImage);
            exitButton.setBackgroundColor(Color.TRANSPARENT);
            exitButton.setScaleType(ImageView.ScaleType.FIT_XY);
            exitButton.setPadding(0, 0, 0, 0);

            // 70 dp converted to pixels for this screen, e.g. 105 px at density 1.5, used for a
            // square button pinned to the top-right corner.
            int buttonSize = (int) TypedValue
                    .applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            70.0f,
                            jsInterface.videos.getResources()
                                    .getDisplayMetrics());
            RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(
                    buttonSize, buttonSize);
            buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            jsInterface.videos.videoLayout.addView(exitButton,
                    buttonLayoutParams);
            // A touch listener rather than a click listener, because it handles both the pressed
            // tint and the exit.
            exitButton.setOnTouchListener(new ButtonTouchListener(this));
        }
    }
    
}
