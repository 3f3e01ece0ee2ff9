package com.google.android.gms.internal;

import android.view.View;

/**
 * A loaded native ad and the view it is shown in.
 */
public final class on {
    public final View aan;

    public on(View adView) {
        this.aan = adView;
    }
}
