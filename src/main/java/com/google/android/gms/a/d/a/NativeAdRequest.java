package com.google.android.gms.a.d.a;

/**
 * An ad request, as given to a loader.
 */
public final class NativeAdRequest {
    public NativeAdRequest() {
    }
}
