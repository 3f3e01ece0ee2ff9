package com.google.android.gms.a.d;

import android.content.Context;

import com.google.android.gms.a.d.a.NativeAdRequest;
import com.google.android.gms.a.d.a.RequestListener;
import com.google.android.gms.a.d.a.AdSize;
import com.google.android.gms.a.d.a.ClickHandler;
import com.google.android.gms.internal.AppInstallAdListener;
import com.google.android.gms.internal.ContentAdListener;
import com.google.android.gms.internal.VersionInfo;

import java.util.List;

/**
 * The native ad manager that a loader builds for each load: it takes the loader's listeners and
 * loads one ad from the ad service (AdService), telling the app's listener when none is filled.
 */
public final class NativeAdManager extends BaseAdManager {
    private final AdService adService;
    private final String adUnitId;
    private AppInstallAdListener appInstallAdListener;
    private ContentAdListener contentAdListener;
    private android.support.v4.util.SimpleArrayMap customTemplates;
    private android.support.v4.util.SimpleArrayMap customClickHandlers;
    private RequestListener requestListener;
    private List adTypes;
    private com.google.android.gms.a.d.b.MediaListener mediaListener;
    private ClickHandler clickHandler;
    private boolean loading;

    public NativeAdManager(Context context, AdService adService, AdSize adSize, String adUnitId, VersionInfo versionInfo, com.google.android.gms.a.d.g.a.AdListener adListener) {
        super(context, adSize, versionInfo, adListener);
        this.adService = adService;
        this.adUnitId = adUnitId;
    }

    public final void setAppInstallAdListener(AppInstallAdListener appInstallAdListener) {
        this.appInstallAdListener = appInstallAdListener;
    }

    public final void setContentAdListener(ContentAdListener contentAdListener) {
        this.contentAdListener = contentAdListener;
    }

    public final void setCustomTemplates(android.support.v4.util.SimpleArrayMap customTemplates) {
        this.customTemplates = customTemplates;
    }

    public final void setRequestListener(RequestListener requestListener) {
        this.requestListener = requestListener;
    }

    public final void setCustomClickHandlers(android.support.v4.util.SimpleArrayMap customClickHandlers) {
        this.customClickHandlers = customClickHandlers;
    }

    /**
     * The codes of the ad types asked for ("1" content, "2" app install, "3" custom templates).
     */
    public final void setAdTypes(List adTypes) {
        this.adTypes = adTypes;
    }

    public final void setMediaListener(com.google.android.gms.a.d.b.MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public final void setClickHandler(ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    /**
     * Loads an ad for the request; false while another load runs, or when no ad type is asked
     * for.
     */
    public final boolean loadAd(NativeAdRequest request) {
        synchronized (this) {
            if (this.loading || this.adTypes == null || this.adTypes.isEmpty()) {
                return false;
            }
            this.loading = true;
        }
        int error = this.adService.load(this.adUnitId, request);
        synchronized (this) {
            this.loading = false;
        }
        if (error != 0) {
            this.adListener.onAdFailedToLoad(error);
        }
        return true;
    }

    public final synchronized boolean isLoading() {
        return this.loading;
    }

    /**
     * No mediation adapter serves ads here.
     */
    public final String getMediationAdapterClassName() {
        return null;
    }
}
