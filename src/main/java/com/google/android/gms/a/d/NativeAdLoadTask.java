/*
 * Builds and loads one native ad for a NativeAdLoader. run makes a fresh NativeAdManager from the
 * loader's context, ad service, ad unit and version. It then copies the loader's listeners,
 * templates, click handlers and ad types onto it and loads the request, all while holding the
 * loader's lock.
 */
package com.google.android.gms.a.d;

import com.google.android.gms.a.d.a.NativeAdRequest;
import com.google.android.gms.a.d.a.AdSize;

import java.lang.ref.WeakReference;

final class NativeAdLoadTask implements Runnable {

    private NativeAdLoader loader;
    private NativeAdRequest request;

    NativeAdLoadTask(NativeAdLoader loader, NativeAdRequest request) {
        this.loader = loader;
        this.request = request;
    }

    @Override
    public final void run() {
        // Holding the lock keeps isLoading and getMediationAdapterClassName from seeing an ad before
        // all setters ran.
        synchronized (this.loader.lock) {
            // The ad size is always the native one and is not taken from the loader.
            NativeAdManager ad = new NativeAdManager(loader.mContext, loader.adService, AdSize.forNativeAds(), loader.adUnitId, loader.versionInfo, loader.adListener);
            // Only weakly referenced; nothing here keeps the ad alive after run returns.
            this.loader.nativeAdManager = new WeakReference<>(ad);
            ad.setAppInstallAdListener(this.loader.appInstallAdListener);
            ad.setContentAdListener(this.loader.contentAdListener);
            ad.setCustomTemplates(this.loader.customTemplates);
            ad.setRequestListener(this.loader.requestListener);
            ad.setCustomClickHandlers(this.loader.customClickHandlers);
            ad.setAdTypes(this.loader.adTypes());
            ad.setMediaListener(this.loader.mediaListener);
            ad.setClickHandler(this.loader.clickHandler);
            // The load starts only after every setter ran, and still inside the lock.
            ad.loadAd(this.request);
        }
    }
}
