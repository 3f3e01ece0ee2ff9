package com.google.android.gms.a.d;

import android.content.Context;

import com.google.android.gms.a.d.a.a;
import com.google.android.gms.a.d.a.ag;
import com.google.android.gms.a.d.a.b;
import com.google.android.gms.a.d.a.bb;
import com.google.android.gms.internal.dq;
import com.google.android.gms.internal.dt;
import com.google.android.gms.internal.jl;

import java.util.List;

/**
 * The native ad manager that a loader builds for each load: it takes the loader's listeners and
 * loads one ad from the ad service (k), telling the app's listener when none is filled.
 */
public final class ah extends n {
    private final k aeL;
    private final String Zj;
    private dq afe;
    private dt aff;
    private android.support.v4.f.m afg;
    private android.support.v4.f.m afh;
    private ag Zn;
    private List adTypes;
    private com.google.android.gms.a.d.b.a afi;
    private bb afj;
    private boolean loading;

    public ah(Context context, k adService, b adSize, String adUnitId, jl versionInfo, com.google.android.gms.a.d.g.a.a adListener) {
        super(context, adSize, versionInfo, adListener);
        this.aeL = adService;
        this.Zj = adUnitId;
    }

    public final void b(dq publisherAdsParcel) {
        this.afe = publisherAdsParcel;
    }

    public final void b(dt contentInfo) {
        this.aff = contentInfo;
    }

    public final void a(android.support.v4.f.m customTemplates) {
        this.afg = customTemplates;
    }

    public final void b(ag requestCallback) {
        this.Zn = requestCallback;
    }

    public final void b(android.support.v4.f.m customClickHandlers) {
        this.afh = customClickHandlers;
    }

    /**
     * The codes of the ad types asked for ("1" content, "2" app install, "3" custom templates).
     */
    public final void d(List adTypes) {
        this.adTypes = adTypes;
    }

    public final void b(com.google.android.gms.a.d.b.a mediaListener) {
        this.afi = mediaListener;
    }

    public final void b(bb clickHandler) {
        this.afj = clickHandler;
    }

    /**
     * Loads an ad for the request; false while another load runs, or when no ad type is asked
     * for.
     */
    public final boolean c(a request) {
        synchronized (this) {
            if (this.loading || this.adTypes == null || this.adTypes.isEmpty()) {
                return false;
            }
            this.loading = true;
        }
        int error = this.aeL.a(this.Zj, request);
        synchronized (this) {
            this.loading = false;
        }
        if (error != 0) {
            this.aea.onAdFailedToLoad(error);
        }
        return true;
    }

    public final synchronized boolean nt() {
        return this.loading;
    }

    /**
     * No mediation adapter serves ads here.
     */
    public final String nu() {
        return null;
    }
}
