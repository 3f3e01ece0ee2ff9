package com.solsatra.android.wrapper;

/**
 * Launcher settings read from the app's configuration at start.
 */
public final class WrapperConfig {
    /**
     * Set while a screen must not be replaced (permission requests, sending).
     */
    public static boolean layoutLocked = false;
    public static boolean checkNeededGame = false;
    public static String neededPackageName = "";
    public static String neededGameName = "";
    public static int hdidfvUpdate = 0;
    /**
     * Live launcher instances.
     */
    public static int instanceCount = 0;
}
