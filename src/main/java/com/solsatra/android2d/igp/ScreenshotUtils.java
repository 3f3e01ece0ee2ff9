package com.solsatra.android2d.igp;

/**
 * Helpers of the in-game promotion's screenshot screen.
 */
public final class ScreenshotUtils {
    /**
     * Closes the screenshot screen when the launcher exits.
     */
    public static void cleanup() {
    }
}
