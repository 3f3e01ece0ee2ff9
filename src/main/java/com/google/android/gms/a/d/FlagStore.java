package com.google.android.gms.a.d;

import com.google.android.gms.internal.Flag;

/**
 * Stand-in for the flag values of the process. No flag service is part of this build, so each flag
 * has its default value.
 */
public final class FlagStore {
    private static final FlagStore SHARED = new FlagStore();

    private FlagStore() {
    }

    public static FlagStore getInstance() {
        return SHARED;
    }

    public final Object get(Flag flag) {
        return flag.defaultValue;
    }
}
