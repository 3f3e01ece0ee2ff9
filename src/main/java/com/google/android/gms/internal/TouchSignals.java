package com.google.android.gms.internal;

import android.content.Context;
import android.view.MotionEvent;

/**
 * The signals: counts the touches it is given and keeps the last one, and reports them with the
 * version that made them; signals that are not allowed report nothing.
 */
public final class TouchSignals implements Signals {
    private final String version;
    private final boolean allowed;
    private int touches;
    private int lastX;
    private int lastY;

    private TouchSignals(String version, boolean allowed) {
        this.version = version;
        this.allowed = allowed;
    }

    public static Signals create(String version, Context context, boolean allowed) {
        return new TouchSignals(version, allowed);
    }

    @Override
    public final synchronized String getSignals(Context context) {
        if (!this.allowed) {
            return "";
        }
        return "v=" + this.version + "&t=" + this.touches + "&x=" + this.lastX + "&y=" + this.lastY;
    }

    @Override
    public final synchronized void onTouch(MotionEvent event) {
        onTouch((int) event.getX(), (int) event.getY(), 0);
    }

    @Override
    public final String addSignals(Context context, String url) {
        String signals = getSignals(context);
        return signals.isEmpty() ? url : url + (url.indexOf('?') < 0 ? "?" : "&") + signals;
    }

    @Override
    public final synchronized void onTouch(int x, int y, int z) {
        this.touches++;
        this.lastX = x;
        this.lastY = y;
    }
}
