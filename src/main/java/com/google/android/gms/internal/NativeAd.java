package com.google.android.gms.internal;

import android.view.View;

/**
 * A loaded native ad and the view it is shown in.
 */
public final class NativeAd {
    public final View view;

    public NativeAd(View adView) {
        this.view = adView;
    }
}
