package com.solsatra.android2d.core;

import android.app.Activity;

import com.solsatra.android.wrapper.DisplayConfig;

/**
 * The ad library's view of the running game: whether it runs, its ids, and the sink of the ads'
 * tracking events, which go on to the engine.
 */
public final class GameCore {
    static final String TRACKING_TAG = "GLOT";

    /**
     * The activity hosting the running game, or null while no game runs.
     */
    public static Activity getInstance() {
        return javax.microedition.midlet.MIDlet.activity;
    }

    /**
     * The game's global id, the JAD property GAME-GGI; empty when it is not set.
     */
    public static String getGgi() {
        String ggi = javax.microedition.midlet.MIDlet.getAppProperty(DisplayConfig.getContext(), "GAME-GGI");
        return ggi == null ? "" : ggi;
    }

    /**
     * Sends one event as "category: value|value|...".
     */
    public static void trackEvent(int category, Object[] values) {
        StringBuilder event = new StringBuilder().append(category).append(':');
        for (int i = 0; values != null && i < values.length; i++) {
            event.append(i == 0 ? " " : "|").append(values[i]);
        }
        sendToEngine(event.toString());
    }

    private static void sendToEngine(String event) {
        com.solsatra.android.GloftMOTR.S800x480.GameCore.log(event, TRACKING_TAG);
    }
}
