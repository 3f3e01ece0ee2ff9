package com.google.android.gms.internal;

/**
 * A feature flag with its default value.
 */
public final class Flag {
    public final Object defaultValue;

    public Flag(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
