package com.google.android.gms.a.d;

import com.google.android.gms.internal.bu;

/**
 * Stand-in for the flag values of the process. No flag service is part of this build, so each flag
 * has its default value.
 */
public final class ap {
    private static final ap SHARED = new ap();

    private ap() {
    }

    public static ap pz() {
        return SHARED;
    }

    public final Object a(bu flag) {
        return flag.ahr;
    }
}
