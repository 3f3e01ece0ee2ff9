package com.google.android.gms.internal;

/**
 * Run once an ad's view has been shown.
 */
public interface ViewShownListener {
    void onViewShown();
}
