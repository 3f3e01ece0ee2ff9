package com.google.android.gms.a.d;

import android.content.Context;

import com.google.android.gms.a.d.a.ClickHandler;
import com.google.android.gms.a.d.a.NativeAdRequest;
import com.google.android.gms.a.d.g.a.AdListener;
import com.google.android.gms.internal.AppInstallAdListener;
import com.google.android.gms.internal.ContentAdListener;
import com.google.android.gms.internal.VersionInfo;
import com.google.android.gms.internal.Keep;
import com.google.android.gms.internal.MainThread;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class NativeAdLoader extends com.google.android.gms.a.d.a.BaseAdLoader {
    final Context mContext;
    final String adUnitId;
    final VersionInfo versionInfo;
    final AdListener adListener;
    final com.google.android.gms.a.d.a.RequestListener requestListener;
    final ContentAdListener contentAdListener;
    final AppInstallAdListener appInstallAdListener;
    final android.support.v4.util.SimpleArrayMap customTemplates;
    final android.support.v4.util.SimpleArrayMap customClickHandlers;
    final com.google.android.gms.a.d.b.MediaListener mediaListener;
    final Object lock = new Object();
    final AdService adService;
    final ClickHandler clickHandler;
    /**
     * Weakly held, so the built ad can be collected; read and written only under lock.
     */
    WeakReference nativeAdManager;

    NativeAdLoader(Context context, String adUnitId, VersionInfo versionInfo, AdListener adListener, com.google.android.gms.a.d.a.RequestListener requestListener, AppInstallAdListener appInstallAdListener, ContentAdListener contentAdListener, android.support.v4.util.SimpleArrayMap customTemplates, android.support.v4.util.SimpleArrayMap customClickHandlers, com.google.android.gms.a.d.b.MediaListener mediaListener, ClickHandler clickHandler, AdService adService) {
        this.mContext = context;
        this.adUnitId = adUnitId;
        this.versionInfo = versionInfo;
        this.adListener = adListener;
        this.requestListener = requestListener;
        this.contentAdListener = contentAdListener;
        this.appInstallAdListener = appInstallAdListener;
        this.customTemplates = customTemplates;
        this.customClickHandlers = customClickHandlers;
        this.mediaListener = mediaListener;
        // adTypes reads customTemplates.size(), so customTemplates must not be null; the returned
        // list is dropped here.
        adTypes();
        this.clickHandler = clickHandler;
        this.adService = adService;
    }

    // Collects a code for each kind of listener that has been set.
    final List adTypes() {
        // Codes are always added in order 1, 2, 3; e.g. contentAdListener set, no
        // appInstallAdListener and one template give ["1", "3"].
        List list = new ArrayList<>();
        if (this.contentAdListener != null) {
            list.add("1");
        }
        if (this.appInstallAdListener != null) {
            list.add("2");
        }
        if (this.customTemplates.size() > 0) {
            list.add("3");
        }
        return list;
    }

    @Override
    public final void loadAd(NativeAdRequest request) {
        NativeAdLoadTask task = new NativeAdLoadTask(this, request);
        // Building happens later in NativeAdLoadTask on MainThread.HANDLER, so isLoading and
        // getMediationAdapterClassName give false and null until it runs.
        MainThread.HANDLER.post(task);
    }

    @Override
    public final boolean isLoading() {
        boolean loaded;
        // Same lock NativeAdLoadTask holds while building; no ad yet, or one already collected,
        // counts as not loaded.
        synchronized (this.lock) {
            if (this.nativeAdManager != null) {
                NativeAdManager ad = (NativeAdManager) this.nativeAdManager.get();
                loaded = ad != null ? ad.isLoading() : false;
            } else {
                loaded = false;
            }
        }
        return loaded;
    }

    @Override
    public final String getMediationAdapterClassName() {
        String name;
        synchronized (this.lock) {
            if (this.nativeAdManager != null) {
                NativeAdManager ad = (NativeAdManager) this.nativeAdManager.get();
                name = ad != null ? ad.getMediationAdapterClassName() : null;
            } else {
                name = null;
            }
        }
        return name;
    }
}
