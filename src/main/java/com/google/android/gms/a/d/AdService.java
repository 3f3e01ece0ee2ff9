package com.google.android.gms.a.d;

import com.google.android.gms.a.d.a.NativeAdRequest;

/**
 * Stand-in for the ad service that native ad managers load from. No ad server is part of this
 * build, so every request is answered with no ad (error code 3).
 */
public final class AdService {
    public static final int NO_FILL = 3;

    public AdService() {
    }

    /**
     * Returns the error code of the load for the ad unit, or 0 once an ad is loaded.
     */
    final int load(String adUnitId, NativeAdRequest request) {
        return NO_FILL;
    }
}
