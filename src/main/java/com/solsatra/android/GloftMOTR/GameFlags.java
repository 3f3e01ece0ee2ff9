package com.solsatra.android.GloftMOTR;

public final class GameFlags {
    /**
     * -1 until a screen is recorded.
     */
    public static int currentScreen = -1;
    public static boolean isReady = false;
    /**
     * Set while the game started from the launcher runs.
     */
    public static boolean gameStarted = false;
}
