package com.google.android.gms.internal;

/**
 * The version of the ads library making requests; allowsSignals allows the signals in any case.
 */
public final class VersionInfo {
    public final String afmaVersion;
    public final boolean allowsSignals;

    public VersionInfo(String afmaVersion, boolean allowsSignals) {
        this.afmaVersion = afmaVersion;
        this.allowsSignals = allowsSignals;
    }
}
