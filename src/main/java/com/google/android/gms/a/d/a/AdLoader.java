package com.google.android.gms.a.d.a;

/**
 * A native ad loader: loadAd loads an ad for a request, isLoading tells whether a load is running,
 * getMediationAdapterClassName names the mediation adapter of the last ad (null if none).
 */
public interface AdLoader {
    void loadAd(NativeAdRequest request);

    boolean isLoading();

    String getMediationAdapterClassName();
}
