package com.google.android.gms.internal;

/**
 * Told when an app install ad is loaded. Set by the app on the loader builder; the stand-in ad service fills no ad, so nothing calls it.
 */
public interface AppInstallAdListener {
}
