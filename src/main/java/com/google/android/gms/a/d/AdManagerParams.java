package com.google.android.gms.a.d;

import android.content.Context;

import com.google.android.gms.a.d.a.AdSize;
import com.google.android.gms.internal.VersionInfo;

/**
 * What an ad manager works with: its context, the library version and its ad size.
 */
final class AdManagerParams {
    final Context context;
    final VersionInfo versionInfo;
    final AdSize adSize;

    AdManagerParams(Context context, VersionInfo versionInfo, AdSize adSize) {
        this.context = context;
        this.versionInfo = versionInfo;
        this.adSize = adSize;
    }
}
