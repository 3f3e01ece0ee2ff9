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

    /**
     * Launcher build settings: a server number or SIM country that replaces the real one (null for
     * none), the test mode that sends a readable unlock code, and the billing variants.
     */
    static String serverNumberOverride = null;
    static String simCountryOverride = null;
    static boolean testUnlockMode = false;
    static boolean useSilentSmsBilling = false;
    static boolean useReadSmsPermission = true;
    static boolean latamNoSim = false;
    static boolean unlimitedTrial = false;
}
