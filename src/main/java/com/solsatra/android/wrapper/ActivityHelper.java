package com.solsatra.android.wrapper;

import android.app.Activity;

/**
 * Keeps an ad activity full screen as it pauses, resumes and regains focus.
 */
public final class ActivityHelper {
    public static void update(Activity activity) {
        WindowUtils.apply(activity);
    }

    public static void onFocusGained(Activity activity) {
        WindowUtils.apply(activity);
    }
}
