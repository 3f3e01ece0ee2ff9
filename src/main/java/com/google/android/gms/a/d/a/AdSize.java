package com.google.android.gms.a.d.a;

/**
 * An ad size; forNativeAds() is the size of native ads, which their views decide.
 */
public final class AdSize {
    private static final AdSize NATIVE = new AdSize();

    private AdSize() {
    }

    public static AdSize forNativeAds() {
        return NATIVE;
    }
}
