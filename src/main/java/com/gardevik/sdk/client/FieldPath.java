/*
 * One node in the reflective field search: the chain of fields followed from the WebView, and the
 * object reached at the end of that chain.
 */
package com.gardevik.sdk.client;

import java.lang.reflect.Field;

final class FieldPath {
    final Field[] path;
    final Object value;

    FieldPath(WebViewClientFinder finder, Field[] path, Object value) {
        this.path = path;
        this.value = value;
    }

    /**
     * Copies the parent's chain and appends one field, so sibling paths never share an array; a
     * chain of length n becomes n+1.
     */
    FieldPath(WebViewClientFinder finder, Field[] path, Field tail, Object value) {
        Field[] newPath = new Field[(path.length + 1)];
        System.arraycopy(path, 0, newPath, 0, path.length);
        newPath[path.length] = tail;
        this.path = newPath;
        this.value = value;
    }

    @Override
    public final boolean equals(Object o) {
        // Equality and hashing use only the reached value, so two routes to an equal object count
        // as one visited node.
        return this == o || (o != null && getClass() == o.getClass() && this.value.equals(((FieldPath) o).value));
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }
}
