package com.google.android.gms.a.d;

import android.content.Context;

import com.google.android.gms.a.d.a.bb;
import com.google.android.gms.a.d.g.a.a;
import com.google.android.gms.internal.dq;
import com.google.android.gms.internal.dt;
import com.google.android.gms.internal.jl;
import com.google.android.gms.internal.nj;
import com.google.android.gms.internal.zzir;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@nj
public final class s extends com.google.android.gms.a.d.a.ak {
    final Context mContext;
    final String Zj;
    final jl aeM;
    final a aea;
    final com.google.android.gms.a.d.a.ag Zn;
    final dt aff;
    final dq afe;
    final android.support.v4.f.m afg;
    final android.support.v4.f.m afh;
    final com.google.android.gms.a.d.b.a afi;
    final Object ZS = new Object();
    final k aeL;
    final bb afj;
    /**
     * Weakly held, so the built ad can be collected; read and written only under ZS.
     */
    WeakReference afk;

    s(Context context, String adUnitId, jl versionInfo, a adListener, com.google.android.gms.a.d.a.ag callback, dq publisherAdsParcel, dt contentInfo, android.support.v4.f.m customTemplates, android.support.v4.f.m customClickHandlers, com.google.android.gms.a.d.b.a adMediator, bb clickHandler, k serviceConfig) {
        this.mContext = context;
        this.Zj = adUnitId;
        this.aeM = versionInfo;
        this.aea = adListener;
        this.Zn = callback;
        this.aff = contentInfo;
        this.afe = publisherAdsParcel;
        this.afg = customTemplates;
        this.afh = customClickHandlers;
        this.afi = adMediator;
        // pd reads afg.size(), so customTemplates must not be null; the returned list is dropped
        // here.
        pd();
        this.afj = clickHandler;
        this.aeL = serviceConfig;
    }

    // Collects a code for each kind of listener that has been set.
    final List pd() {
        // Codes are always added in order 1, 2, 3; e.g. contentInfo set, no publisherAdsParcel and
        // one template give ["1", "3"].
        List list = new ArrayList<>();
        if (this.aff != null) {
            list.add("1");
        }
        if (this.afe != null) {
            list.add("2");
        }
        if (this.afg.size() > 0) {
            list.add("3");
        }
        return list;
    }

    @Override
    public final void b(com.google.android.gms.a.d.a.a callback) {
        t task = new t(this, callback);
        // Building happens later in t on zzir.aHD, so nt and nu give false and null until it runs.
        zzir.aHD.post(task);
    }

    @Override
    public final boolean nt() {
        boolean loaded;
        // Same lock t holds while building; no ad yet, or one already collected, counts as not
        // loaded.
        synchronized (this.ZS) {
            if (this.afk != null) {
                ah ad = (ah) this.afk.get();
                loaded = ad != null ? ad.nt() : false;
            } else {
                loaded = false;
            }
        }
        return loaded;
    }

    @Override
    public final String nu() {
        String name;
        synchronized (this.ZS) {
            if (this.afk != null) {
                ah ad = (ah) this.afk.get();
                name = ad != null ? ad.nu() : null;
            } else {
                name = null;
            }
        }
        return name;
    }
}
