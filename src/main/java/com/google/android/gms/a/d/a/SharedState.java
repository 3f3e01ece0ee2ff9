package com.google.android.gms.a.d.a;

import com.google.android.gms.a.d.FlagStore;

/**
 * Brings up the ads' shared state before anything reads a flag.
 */
public final class SharedState {
    private SharedState() {
    }

    public static FlagStore initialize() {
        return FlagStore.getInstance();
    }
}
