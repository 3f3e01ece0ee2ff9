package com.google.android.gms.internal;

/**
 * Told when a custom template ad is clicked. Set by the app on the loader builder; the stand-in ad service fills no ad, so nothing calls it.
 */
public interface CustomClickListener {
}
