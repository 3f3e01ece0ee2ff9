package com.google.android.gms.a.d.a;

/**
 * An ad size; no() is the size of native ads, which their views decide.
 */
public final class b {
    private static final b NATIVE = new b();

    private b() {
    }

    public static b no() {
        return NATIVE;
    }
}
