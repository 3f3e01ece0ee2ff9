package com.google.android.gms.internal;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Signals sent with ad requests (ap) and clicks (q), built from the touches it is given.
 */
public interface r {
    String ap(Context context);

    void j(MotionEvent event);

    String q(Context context, String url);

    void t(int x, int y, int z);
}
