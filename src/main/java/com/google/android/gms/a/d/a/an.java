package com.google.android.gms.a.d.a;

import com.google.android.gms.internal.dq;
import com.google.android.gms.internal.dt;
import com.google.android.gms.internal.dw;
import com.google.android.gms.internal.dz;

/**
 * A native ad loader builder: takes the listeners and options, then ns makes the loader.
 */
public abstract class an {
    public an() {
    }

    public abstract void a(ag requestCallback);

    public abstract void a(bb clickHandler);

    public abstract void a(com.google.android.gms.a.d.b.a mediaListener);

    public abstract void a(dq publisherAdsParcel);

    public abstract void a(dt contentInfo);

    public abstract void a(String templateId, dz templateListener, dw clickListener);

    public abstract aj ns();
}
