package com.solsatra.android.GloftMOTR;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.solsatra.android.wrapper.DisplayConfig;

/**
 * The bridge between the game and the launcher for in-game (DIGP) purchases and links.
 */
public class SMS {
    /**
     * Set by the game while a purchase it started is in the launcher's hands.
     */
    public static boolean digpMode = false;
    /**
     * Set while the demo runs.
     */
    public static boolean demoRunning = false;
    public static String digpGameCode;
    public static String digpScreen;
    public static String digpType;

    public SMS() {
    }

    /**
     * Opens a link in the device's browser on behalf of the named caller.
     */
    public static void openUrl(String caller, String url) {
        Logger.log(caller + " opens " + url);
        Context context = Start.instance != null ? Start.instance : DisplayConfig.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
