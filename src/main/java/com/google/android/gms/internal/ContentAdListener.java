package com.google.android.gms.internal;

/**
 * Told when a content ad is loaded. Set by the app on the loader builder; the stand-in ad service fills no ad, so nothing calls it.
 */
public interface ContentAdListener {
}
