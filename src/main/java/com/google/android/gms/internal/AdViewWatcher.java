package com.google.android.gms.internal;

import android.view.View;

import com.google.android.gms.a.d.a.AdSize;

import java.lang.ref.WeakReference;

/**
 * Watches the ad a manager shows: watch(size, ad) names the ad and its size, then setView(view)
 * the view it is shown in, held weakly.
 */
public final class AdViewWatcher {
    AdSize size;
    NativeAd ad;
    WeakReference<View> view;

    public final AdViewWatcher watch(AdSize size, NativeAd ad) {
        this.size = size;
        this.ad = ad;
        return this;
    }

    public final void setView(View view) {
        this.view = new WeakReference<>(view);
    }
}
