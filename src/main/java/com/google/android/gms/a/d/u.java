package com.google.android.gms.a.d;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.a.d.a.bb;
import com.google.android.gms.a.d.b.a;
import com.google.android.gms.internal.dq;
import com.google.android.gms.internal.dt;
import com.google.android.gms.internal.dw;
import com.google.android.gms.internal.dz;
import com.google.android.gms.internal.jl;
import com.google.android.gms.internal.nj;

@nj
public final class u extends com.google.android.gms.a.d.a.an {
    private final jl aeM;
    private final Context mContext;
    private final com.google.android.gms.a.d.g.a.a aea;
    private final String Zj;
    private a afi;
    private com.google.android.gms.a.d.a.ag Zn;
    private android.support.v4.f.m afq;
    private android.support.v4.f.m afp;
    private bb afj;
    private dq afn;
    private dt afo;
    private final k aeL;

    public u(Context context, String adUnitId, jl versionInfo, com.google.android.gms.a.d.g.a.a adListener, k serviceConfig) {
        this.mContext = context;
        this.Zj = adUnitId;
        this.aeM = versionInfo;
        this.aea = adListener;
        // Both maps start empty, never null, as s.pd calls size() on the templates map.
        this.afq = new android.support.v4.f.m();
        this.afp = new android.support.v4.f.m();
        this.aeL = serviceConfig;
    }

    @Override
    public final void a(com.google.android.gms.a.d.a.ag requestCallback) {
        this.Zn = requestCallback;
    }

    @Override
    public final void a(bb clickHandler) {
        this.afj = clickHandler;
    }

    @Override
    public final void a(a mediaListener) {
        this.afi = mediaListener;
    }

    @Override
    public final void a(dq publisherAdsParcel) {
        this.afn = publisherAdsParcel;
    }

    @Override
    public final void a(dt contentInfo) {
        this.afo = contentInfo;
    }

    @Override
    public final void a(String templateId, dz templateListener, dw clickListener) {
        // TextUtils.isEmpty also rejects null.
        if (TextUtils.isEmpty(templateId)) {
            throw new IllegalArgumentException("Custom template ID for native custom template ad is empty. Please provide a valid template id.");
        }
        // Both maps share the key; reusing an id replaces both earlier listeners.
        this.afq.put(templateId, templateListener);
        this.afp.put(templateId, clickListener);
    }

    @Override
    public final com.google.android.gms.a.d.a.aj ns() {
        // Unset listeners go in as null. The maps are passed as is, so templates added later still
        // reach the loader when t runs.
        return new s(this.mContext, this.Zj, this.aeM, this.aea, this.Zn, this.afn, this.afo, this.afq, this.afp, this.afi, this.afj, this.aeL);
    }
}
