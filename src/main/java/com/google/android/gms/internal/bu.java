package com.google.android.gms.internal;

/**
 * A feature flag with its default value.
 */
public final class bu {
    public final Object ahr;

    public bu(Object defaultValue) {
        this.ahr = defaultValue;
    }
}
