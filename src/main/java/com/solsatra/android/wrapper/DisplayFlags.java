package com.solsatra.android.wrapper;

import android.os.Build;

/**
 * Display facts the ad library reads when it reports the screen size.
 */
public final class DisplayFlags {
    /**
     * Display.getRealSize exists from API 17 on.
     */
    public static boolean realSizeSupported = Build.VERSION.SDK_INT >= 17;
    /**
     * The game's orientation as the manifest names it; the game plays in landscape.
     */
    public static String orientationMode = "sensorLandscape";
}
