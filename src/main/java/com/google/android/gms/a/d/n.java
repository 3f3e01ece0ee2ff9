package com.google.android.gms.a.d;

import android.content.Context;

import com.google.android.gms.a.d.a.b;
import com.google.android.gms.internal.ck;
import com.google.android.gms.internal.jl;

/**
 * The base of ad managers: what they work with (aeI), the watch on the ad they show (aeK), and the
 * app's listener, told of clicks.
 */
public abstract class n {
    final aq aeI;
    final ck aeK = new ck();
    final com.google.android.gms.a.d.g.a.a aea;

    n(Context context, b adSize, jl versionInfo, com.google.android.gms.a.d.g.a.a adListener) {
        this.aeI = new aq(context, versionInfo, adSize);
        this.aea = adListener;
    }

    public void onAdClicked() {
        this.aea.onAdClicked();
    }
}
