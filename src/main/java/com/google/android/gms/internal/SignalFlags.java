package com.google.android.gms.internal;

/**
 * The flags the signals read: ON_APPLICATION_CONTEXT, build them on the application context;
 * ONLY_FOR_ALLOWED_VERSIONS, allow them only for versions that allow them (VersionInfo.allowsSignals).
 */
public final class SignalFlags {
    public static final Flag ON_APPLICATION_CONTEXT = new Flag(Boolean.TRUE);
    public static final Flag ONLY_FOR_ALLOWED_VERSIONS = new Flag(Boolean.FALSE);

    private SignalFlags() {
    }
}
