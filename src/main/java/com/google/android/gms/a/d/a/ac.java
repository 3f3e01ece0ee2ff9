package com.google.android.gms.a.d.a;

import com.google.android.gms.a.d.ap;

/**
 * Brings up the ads' shared state before anything reads a flag.
 */
public final class ac {
    private ac() {
    }

    public static ap nB() {
        return ap.pz();
    }
}
