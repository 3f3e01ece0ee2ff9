package com.google.android.gms.internal;

import android.content.Context;
import android.view.MotionEvent;

/**
 * The signals: counts the touches it is given and keeps the last one, and reports them with the
 * version that made them. Whether they are allowed is not used by these signals.
 */
public final class v implements r {
    private final String version;
    private int touches;
    private int lastX;
    private int lastY;

    private v(String version) {
        this.version = version;
    }

    public static r a(String version, Context context, boolean allowed) {
        return new v(version);
    }

    @Override
    public final synchronized String ap(Context context) {
        return "v=" + this.version + "&t=" + this.touches + "&x=" + this.lastX + "&y=" + this.lastY;
    }

    @Override
    public final synchronized void j(MotionEvent event) {
        t((int) event.getX(), (int) event.getY(), 0);
    }

    @Override
    public final String q(Context context, String url) {
        return url + (url.indexOf('?') < 0 ? "?" : "&") + ap(context);
    }

    @Override
    public final synchronized void t(int x, int y, int z) {
        this.touches++;
        this.lastX = x;
        this.lastY = y;
    }
}
