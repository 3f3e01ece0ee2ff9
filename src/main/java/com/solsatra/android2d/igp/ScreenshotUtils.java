package com.solsatra.android2d.igp;

/**
 * Helpers of the in-game promotion's screenshot screen.
 */
public final class ScreenshotUtils {
    /**
     * Closes the screenshot screen when the launcher exits.
     */
    public static void cleanup() {
        IGPScreenshot screen = IGPScreenshot.current;
        if (screen != null) {
            screen.finishScreenshot();
        }
        IGPScreenshot.clickBusy = false;
    }

    /**
     * Whether the condition holds a web link.
     */
    static boolean isValid(IGPScreenshot.ConditionInfo info) {
        return info != null && info.url != null && (info.url.startsWith("http://") || info.url.startsWith("https://"));
    }
}
