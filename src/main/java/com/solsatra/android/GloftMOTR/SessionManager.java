package com.solsatra.android.GloftMOTR;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.solsatra.android.wrapper.DisplayConfig;

/**
 * The play session of the game activity: it runs from the activity's start to its stop and adds
 * its length to the total play time kept in the preferences ("total_playtime", seconds).
 */
public class SessionManager {
    private static SessionManager instance;
    private long startedAt = -1;

    private SessionManager() {
    }

    /**
     * The running session; a new one starts when none runs.
     */
    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        if (instance.startedAt < 0) {
            instance.startedAt = SystemClock.elapsedRealtime();
        }
        return instance;
    }

    /** Ends the running session and adds its time to the total. */
    public static void onStop() {
        if (instance == null || instance.startedAt < 0) {
            return;
        }
        long seconds = (SystemClock.elapsedRealtime() - instance.startedAt) / 1000;
        instance.startedAt = -1;
        Context context = DisplayConfig.getContext();
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("session", Context.MODE_PRIVATE);
            prefs.edit().putLong("total_playtime", getTotalPlayTime() + seconds).apply();
        }
    }

    public static void onDestroy() {
        onStop();
        instance = null;
    }

    /** Seconds played in all ended sessions. */
    public static long getTotalPlayTime() {
        Context context = DisplayConfig.getContext();
        return context == null ? 0 : context.getSharedPreferences("session", Context.MODE_PRIVATE).getLong("total_playtime", 0);
    }
}
