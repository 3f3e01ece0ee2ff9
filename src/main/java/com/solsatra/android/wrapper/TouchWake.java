package com.solsatra.android.wrapper;

import android.app.Activity;
import android.view.WindowManager;

/**
 * A touch keeps the screen on and restores full screen after the system bars were brought up.
 */
public final class TouchWake {
    public static void wake(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WindowUtils.apply(activity);
    }
}
