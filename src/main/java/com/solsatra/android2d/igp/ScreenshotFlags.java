package com.solsatra.android2d.igp;

/**
 * In-game promotion switches: whether the screenshot screen is enabled, and whether its condition
 * link always opens.
 */
public final class ScreenshotFlags {
    public static boolean enabled = false;
    public static boolean alwaysOpen = false;
}
