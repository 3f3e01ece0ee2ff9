package com.google.android.gms.a.d.b;

/**
 * Told of the media of loaded native ads. Set by the app on the loader builder; the stand-in ad
 * service fills no ad, so nothing calls it.
 */
public interface MediaListener {
}
