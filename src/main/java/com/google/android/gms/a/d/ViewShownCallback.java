package com.google.android.gms.a.d;

import com.google.android.gms.internal.NativeAd;
import com.google.android.gms.internal.ViewShownListener;

/**
 * Holds the owner and native ad so that onViewShown can read them later.
 */
final class ViewShownCallback implements ViewShownListener {
    private BaseAdManager owner;
    private NativeAd nativeAd;

    ViewShownCallback(BaseAdManager owner, NativeAd nativeAd) {
        this.owner = owner;
        this.nativeAd = nativeAd;
    }

    @Override
    public final void onViewShown() {
        owner.adWatcher.watch(owner.params.adSize, this.nativeAd).setView(this.nativeAd.view);
    }
}
