package com.google.android.gms.internal;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Signals sent with ad requests (getSignals) and clicks (addSignals), built from the touches it is given.
 */
public interface Signals {
    String getSignals(Context context);

    void onTouch(MotionEvent event);

    String addSignals(Context context, String url);

    void onTouch(int x, int y, int z);
}
