package com.solsatra.android.GloftMOTR.S800x480;

/**
 * A frame counter that the car controller restarts and sets.
 */
public final class Timer {
    int time;
    boolean running;

    public Timer() {
    }

    public final void restart(boolean run) {
        time = 0;
        running = run;
    }

    public final void setTime(int value) {
        time = value;
    }
}
