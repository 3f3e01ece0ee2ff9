package com.google.android.gms.internal;

/**
 * The version of the ads library making requests; aev allows the signals in any case.
 */
public final class jl {
    public final String afmaVersion;
    public final boolean aev;

    public jl(String afmaVersion, boolean aev) {
        this.afmaVersion = afmaVersion;
        this.aev = aev;
    }
}
