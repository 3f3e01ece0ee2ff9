package com.google.android.gms.internal;

/**
 * The flags the signals read: axG, build them on the application context;
 * axP, allow them only for versions that allow them (jl.aev).
 */
public final class cd {
    public static final bu axG = new bu(Boolean.TRUE);
    public static final bu axP = new bu(Boolean.FALSE);

    private cd() {
    }
}
