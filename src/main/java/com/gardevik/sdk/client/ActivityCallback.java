package com.gardevik.sdk.client;

import android.app.Activity;

/**
 * Told when a tracked activity is destroyed, so its tracker can be dropped.
 */
interface ActivityCallback {
    void onActivityRemoved(Activity activity);
}
