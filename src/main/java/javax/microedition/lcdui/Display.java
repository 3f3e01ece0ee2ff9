package javax.microedition.lcdui;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;

import javax.microedition.midlet.MIDlet;

/**
 * The MIDP Display: one per process, showing its current canvas in the host view group that the
 * game activity hands in.
 */
public class Display {
    private static Display display;
    private static ViewGroup host;
    private Canvas current;

    private Display() {
    }

    /** The display of the MIDlet. */
    public static Display getDisplay(Object midlet) {
        if (display == null) {
            display = new Display();
        }
        return display;
    }

    /**
     * The view group that shows the current canvas (index 0, under the other views); a new host
     * takes the current canvas over.
     */
    public static void setHost(ViewGroup group) {
        host = group;
        if (display != null && display.current != null) {
            display.attach(display.current);
        }
    }

    public Canvas getCurrent() {
        return current;
    }

    public void setCurrent(Canvas canvas) {
        if (current != null && current != canvas) {
            current.setShown(false);
            if (host != null) {
                host.removeView(current.getView(host.getContext()));
            }
        }
        current = canvas;
        if (canvas != null) {
            attach(canvas);
        }
    }

    private void attach(Canvas canvas) {
        if (host == null) {
            return;
        }
        View view = canvas.getView(host.getContext());
        if (view.getParent() != host) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            host.addView(view, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            view.requestFocus();
        }
        Activity activity = MIDlet.activity;
        canvas.setShown(activity == null || !activity.isFinishing());
    }

    /** The host went to the background (true) or came back (false). */
    public void setPaused(boolean paused) {
        if (current != null) {
            current.setShown(!paused && host != null);
        }
    }

    public boolean vibrate(int ms) {
        Context context = host != null ? host.getContext() : MIDlet.activity;
        Vibrator vibrator = context == null ? null : (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return false;
        }
        vibrator.vibrate(ms);
        return true;
    }
}
