package com.google.android.gms.a.d;

import android.content.Context;

import com.google.android.gms.a.d.a.b;
import com.google.android.gms.internal.jl;

/**
 * What an ad manager works with: its context, the library version (aau) and its ad size (acx).
 */
final class aq {
    final Context context;
    final jl aau;
    final b acx;

    aq(Context context, jl versionInfo, b adSize) {
        this.context = context;
        this.aau = versionInfo;
        this.acx = adSize;
    }
}
