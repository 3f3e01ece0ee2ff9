package com.solsatra.android.GloftMOTR.S800x480;

import android.content.Context;
import android.content.SharedPreferences;

import com.solsatra.android.wrapper.DisplayConfig;

import java.util.UUID;

/**
 * The game's cloud client identity: init() makes this install's client id once and keeps it in
 * the preferences; the ads library reports it.
 */
public final class CloudApi {
    private static String clientId;

    public static void init() {
        if (clientId != null) {
            return;
        }
        Context context = DisplayConfig.getContext();
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("cloud", Context.MODE_PRIVATE);
        clientId = prefs.getString("client_id", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString();
            prefs.edit().putString("client_id", clientId).apply();
        }
    }

    /** The client id, null before init(). */
    public static String getClientId() {
        return clientId;
    }
}
