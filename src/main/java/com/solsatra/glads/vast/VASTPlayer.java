/*
 * Runs one VAST video ad in steps the caller must keep in order. loadVideoWithData pulls the first
 * MediaFile URL out of the XML and answers vastReady or vastError. play then adds a focused
 * full-screen VideoView to the activity and starts loading that URL. close, or a playback error,
 * takes the view down. Playback events are reported through VASTFullScreen's static methods, and
 * videoView doubles as the on-screen flag, so removal happens once for each play.
 */
package com.solsatra.glads.vast;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.solsatra.glads.VASTFullScreen;
import com.solsatra.glads.vast.model.TRACKING_EVENTS_TYPE;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/**
 * Plays the linear creative of a VAST document full screen over the activity and reports its
 * start, pauses, skip, completion and close to VASTFullScreen. A tap pauses and resumes the video;
 * the back key skips it.
 */
public class VASTPlayer {
    /**
     * 101: the document is not VAST or holds no media file; 405: the media cannot be played.
     */
    public static final int ERROR_XML_PARSE = 101;
    public static final int ERROR_MEDIA = 405;

    public interface VASTPlayerListener {
        void vastReady();

        void vastError(int error);

        void vastClosed();
    }

    private final Context context;
    private final VASTPlayerListener listener;
    /**
     * Set by loadVideoWithData and parsed by play, so play needs a successful load first.
     */
    private String mediaUrl;
    private VideoView videoView;

    public VASTPlayer(Context context, VASTPlayerListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Reads the first MediaFile of the document; ready when there is one.
     */
    public void loadVideoWithData(String xml) {
        // Cleared first, so a failed load does not keep the previous ad's URL.
        mediaUrl = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            // The loop stops at the first MediaFile or at the end of the document. With two
            // MediaFile tags only the first URL is kept, trimmed of surrounding whitespace.
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT && mediaUrl == null; type = parser.next()) {
                if (type == XmlPullParser.START_TAG && parser.getName().equals("MediaFile")) {
                    mediaUrl = parser.nextText().trim();
                }
            }
        } catch (Exception e) {
            // Any parse failure counts as no media, including nextText on a MediaFile that holds
            // child tags.
            mediaUrl = null;
        }
        // An empty or blank element trims to "" and is treated like a missing one.
        if (mediaUrl == null || mediaUrl.equals("")) {
            listener.vastError(ERROR_XML_PARSE);
        } else {
            listener.vastReady();
        }
    }

    public void play() {
        videoView = new VideoView(context);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                // Start is tracked when the media is prepared, not when the URI is set.
                VASTFullScreen.trackEvent(TRACKING_EVENTS_TYPE.start);
                videoView.start();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                VASTFullScreen.trackEvent(TRACKING_EVENTS_TYPE.complete);
                close();
            }
        });
        videoView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A tap toggles playback: pausing calls reportPause, and resuming calls
                // accumulatePause before restarting.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    VASTFullScreen.reportPause();
                } else {
                    VASTFullScreen.accumulatePause();
                    videoView.start();
                }
            }
        });
        videoView.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of the back key acts. Its press is consumed as well, so back
                // never reaches the activity while the video has focus, and other keys pass on.
                if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
                VASTFullScreen.reportSkip();
                close();
                return true;
            }
        });
        // Together with requestFocus below, this lets the video view rather than the activity
        // receive the back key.
        videoView.setFocusableInTouchMode(true);
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // remove is used rather than close, so a failed video reports vastError without
                // close tracking or vastClosed.
                remove();
                listener.vastError(ERROR_MEDIA);
                // True keeps VideoView from showing its own error dialog and calling the
                // completion listener.
                return true;
            }
        });
        ((Activity) context).addContentView(videoView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoView.requestFocus();
        // Playback begins in onPrepared once this URI is ready.
        videoView.setVideoURI(Uri.parse(mediaUrl));
    }

    /**
     * Stops the video and takes it off the screen.
     */
    public void close() {
        // Only the call that actually removes the view tracks close and notifies the listener.
        // Completion followed by a back press therefore closes once.
        if (remove()) {
            VASTFullScreen.trackEvent(TRACKING_EVENTS_TYPE.close);
            listener.vastClosed();
        }
    }

    private boolean remove() {
        if (videoView == null) {
            return false;
        }
        // The cast below relies on the parent that addContentView gave the view in play.
        videoView.stopPlayback();
        ((ViewGroup) videoView.getParent()).removeView(videoView);
        videoView = null;
        return true;
    }
}
