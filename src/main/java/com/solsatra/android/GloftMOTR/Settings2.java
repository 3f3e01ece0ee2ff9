package com.solsatra.android.GloftMOTR;

/**
 * Defaults: sound and vibration on, the other flags off, and the pending message and number null.
 */
public final class Settings2 {
    static boolean fullScreen = false;
    static boolean isDemoMode = false;
    static boolean isTablet = false;
    static boolean isTrial = false;
    static String pendingMessage = null;
    static String pendingNumber = null;
    static boolean soundEnabled = true;
    static boolean vibrationEnabled = true;
}
