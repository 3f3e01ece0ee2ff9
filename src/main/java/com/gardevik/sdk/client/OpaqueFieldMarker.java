/*
 * Marks a field whose value reflection could not read; the field search never descends into such a
 * marker.
 */
package com.gardevik.sdk.client;

import java.lang.reflect.Field;

final class OpaqueFieldMarker {
    private final Field field;

    OpaqueFieldMarker(WebViewClientFinder finder, Field field) {
        this.field = field;
    }

    @Override
    public final boolean equals(Object o) {
        // Two markers are equal when they wrap the same field, so markers for one field collapse
        // to one entry in hash sets.
        return this == o || (o != null && getClass() == o.getClass() && this.field.equals(((OpaqueFieldMarker) o).field));
    }

    @Override
    public final int hashCode() {
        return this.field.hashCode();
    }
}
