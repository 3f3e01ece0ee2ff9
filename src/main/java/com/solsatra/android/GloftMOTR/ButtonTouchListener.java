/*
 * Touch handler for the exit button drawn over a playing video. It tints the button while a finger
 * is on it. If the finger lifts inside the button, it leaves the video screen and runs the page's
 * error callback.
 */
package com.solsatra.android.GloftMOTR;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

final class ButtonTouchListener implements View.OnTouchListener {
    private PlayVideoTask playTask;
    
    ButtonTouchListener(PlayVideoTask playTask) {
        this.playTask = playTask;
    }
    
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
        
        // A black filter at alpha 100 shows the pressed state; returning true claims the gesture
        // so the later MOVE and UP events come here.
        case MotionEvent.ACTION_DOWN:
            ((ImageButton) v).setColorFilter(Color.argb(100, 0, 0, 0),
                    PorterDuff.Mode.SRC_ATOP);
            return true;
            
        case MotionEvent.ACTION_UP:
            // x and y are relative to the view, so a release outside 0..width by 0..height cancels
            // the press: the tint is cleared and nothing else happens.
            if (x < 0 || x > v.getWidth() || y < 0 || y > v.getHeight()) {
                ((ImageButton) v).setColorFilter(Color.argb(0, 0, 0, 0),
                        PorterDuff.Mode.SRC_ATOP);
                return true;
            }
            // Release inside the bounds: playback is marked stopped, the main layout is put back
            // and the named callback runs, e.g. errorCallback cb becomes javascript:cb().
            playTask.jsInterface.videos.videoPlaying = false;
            playTask.jsInterface.videos
                    .setContentView(playTask.jsInterface.videos.mainLayout);
            playTask.jsInterface.videos.webView.loadUrl("javascript:"
                    + playTask.errorCallback + "()");
            return true;
            
        // Dragging out clears the tint and dragging back in restores it, so the highlight matches
        // whether a release here would trigger.
        case MotionEvent.ACTION_MOVE:
            if (x < 0 || x > v.getWidth() || y < 0 || y > v.getHeight()) {
                ((ImageButton) v).setColorFilter(Color.argb(0, 0, 0, 0),
                        PorterDuff.Mode.SRC_ATOP);
                return true;
            }
            ((ImageButton) v).setColorFilter(Color.argb(100, 0, 0, 0),
                    PorterDuff.Mode.SRC_ATOP);
            return true;
        
        }
        
        return false;
    }

}
