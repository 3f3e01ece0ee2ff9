package com.google.android.gms.internal;

import android.view.View;

import com.google.android.gms.a.d.a.b;

import java.lang.ref.WeakReference;

/**
 * Watches the ad a manager shows: a(size, ad) names the ad and its size, then a(view) the view it
 * is shown in, held weakly.
 */
public final class ck {
    b size;
    on ad;
    WeakReference<View> view;

    public final ck a(b size, on ad) {
        this.size = size;
        this.ad = ad;
        return this;
    }

    public final void a(View view) {
        this.view = new WeakReference<>(view);
    }
}
