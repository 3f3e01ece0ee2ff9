package com.google.android.gms.a.d;

import android.content.Context;

import com.google.android.gms.a.d.a.AdSize;
import com.google.android.gms.internal.AdViewWatcher;
import com.google.android.gms.internal.VersionInfo;

/**
 * The base of ad managers: what they work with (params), the watch on the ad they show
 * (adWatcher), and the app's listener, told of clicks.
 */
public abstract class BaseAdManager {
    final AdManagerParams params;
    final AdViewWatcher adWatcher = new AdViewWatcher();
    final com.google.android.gms.a.d.g.a.AdListener adListener;

    BaseAdManager(Context context, AdSize adSize, VersionInfo versionInfo, com.google.android.gms.a.d.g.a.AdListener adListener) {
        this.params = new AdManagerParams(context, versionInfo, adSize);
        this.adListener = adListener;
    }

    public void onAdClicked() {
        this.adListener.onAdClicked();
    }
}
