package com.google.android.gms.a.d.a;

/**
 * Told of the loader's requests. Set by the app on the loader builder; the stand-in ad service fills no ad, so nothing calls it.
 */
public interface RequestListener {
}
