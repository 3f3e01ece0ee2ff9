/*
 * Hosts the game in a frame with a bottom-centred banner container, creates the MIDlet by class
 * name, and passes lifecycle and key events to it. A demo run is timed with a main-looper Handler:
 * onResume schedules demoTimeOver for the time left, and onPause cancels it and subtracts the time
 * played, so paused time does not count. When the timer fires, the demo ends through an
 * interstitial ad, the launcher's SMS model, or by finishing with RESULT_OK.
 */
package com.solsatra.android.GloftMOTR;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solsatra.android.wrapper.DisplayConfig;
import com.solsatra.glads.AdManager;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.BaseActivity;
import javax.microedition.midlet.MIDlet;

/**
 * The game's host: the launcher starts it for result 274. It creates the MIDlet named by
 * config_main_class, shows its display, hands it keys and, unless the full game is unlocked
 * (IS_FULL extra), ends the demo when the demo time has been played.
 */
public class GameActivity extends BaseActivity {
    private static final String TAG = "GameActivity";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable demoTimeOver = new Runnable() {
        public void run() {
            // Zeroed so that onPause and onDestroy, which check demoLeftMs > 0, neither reschedule
            // nor clear the running flag again.
            demoLeftMs = 0;
            setDemoRunning(false);
            endDemo();
        }
    };
    private MIDlet midlet;
    private FrameLayout root;
    /** Demo time still to play, -1 for the full game. */
    private long demoLeftMs = -1;
    private long resumedAt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the MIDlet is created; onDestroy clears it only while it still points at this
        // instance.
        MIDlet.activity = this;
        if (DisplayConfig.getContext() == null) {
            DisplayConfig.setContext(this);
        }
        root = new FrameLayout(this);
        FrameLayout banner = new FrameLayout(this);
        root.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        DisplayConfig.setBannerContainer(banner);
        Display.setHost(root);
        try {
            // The class needs an accessible no-argument constructor and must be a MIDlet; any
            // failure, including a ClassCastException, finishes the activity before the demo timer
            // is set.
            midlet = (MIDlet) Class.forName(getString(R.string.config_main_class)).getDeclaredConstructor().newInstance();
            midlet.startApp();
        } catch (Exception e) {
            Log.e(TAG, "cannot start the MIDlet", e);
            finish();
            return;
        }
        // Without the IS_FULL extra, demoLeftMs starts at the full demo time; with it, it stays -1
        // and no timer is ever scheduled.
        if (!getIntent().hasExtra("IS_FULL")) {
            demoLeftMs = demoTimeMs();
            setDemoRunning(true);
        }
        android.support.a.a.Compat.getDataCenter();
        if (SMSModel.useAdsInDemo) {
            AdManager.init();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        android.support.a.a.Compat.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        android.support.a.a.Compat.onResume();
        if (midlet != null) {
            // On first start startApp therefore runs twice, once in onCreate and once here.
            midlet.startApp();
            Display.getDisplay(midlet).setPaused(false);
        }
        if (SMSModel.useAdsInDemo) {
            AdManager.resume();
        }
        // Only a positive remainder schedules the timer; 0 (expired) and -1 (full game) do not.
        if (demoLeftMs > 0) {
            resumedAt = SystemClock.uptimeMillis();
            handler.postDelayed(demoTimeOver, demoLeftMs);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        android.support.a.a.Compat.onPause();
        if (demoLeftMs > 0) {
            handler.removeCallbacks(demoTimeOver);
            // Example: 60000 ms left, resumed at 1000 and paused at 21000, leaves 40000. Math.max
            // keeps the value at least 1, so a pause just before expiry still reschedules on
            // resume instead of reading as over.
            demoLeftMs = Math.max(1, demoLeftMs - (SystemClock.uptimeMillis() - resumedAt));
        }
        if (midlet != null) {
            midlet.pauseApp();
        }
        if (SMSModel.useAdsInDemo) {
            AdManager.pause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        android.support.a.a.Compat.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        android.support.a.a.Compat.onDestroy();
        handler.removeCallbacks(demoTimeOver);
        if (midlet != null) {
            midlet.destroyApp(true);
        }
        // Only a demo still in progress clears the running flag; an expired demo already cleared
        // it in demoTimeOver.
        if (demoLeftMs > 0) {
            setDemoRunning(false);
        }
        if (MIDlet.activity == this) {
            MIDlet.activity = null;
            Display.setHost(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return forwardKey(keyCode, true) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return forwardKey(keyCode, false) || super.onKeyUp(keyCode, event);
    }

    /** The game takes every key but the volume keys. */
    private boolean forwardKey(int keyCode, boolean down) {
        Canvas canvas = midlet == null ? null : Display.getDisplay(midlet).getCurrent();
        // Volume keys, and keys arriving before the display has a current screen, go to the
        // superclass.
        if (canvas == null || keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return false;
        }
        canvas.dispatchKey(keyCode, down);
        return true;
    }

    /**
     * The demo time in ms, which the launcher keeps encoded.
     */
    private long demoTimeMs() {
        return SMSModel.getDemoTimeMs();
    }

    private static void setDemoRunning(boolean running) {
        SMS.demoRunning = running;
    }

    /**
     * The demo time is over: the launcher ends the demo, which finishes this activity with its
     * result, so that Start gets request 274. Without the launcher the activity ends by itself.
     */
    private void endDemo() {
        // A true result from showAtDemoEnd stops here, and neither the launcher nor finish is
        // called.
        if (SMSModel.useAdsInDemo && AdServerInterstitial.showAtDemoEnd(this))
            return;
        if (Start.smsModel != null) {
            Start.smsModel.endDemo();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }
}
