package com.google.android.gms.a.d.a;

/**
 * Handles clicks on the loaded ads. Set by the app on the loader builder; the stand-in ad service fills no ad, so nothing calls it.
 */
public interface ClickHandler {
}
