/*
 * success wraps a non-null value. failure and a null value both return the shared EMPTY instance,
 * so the two cannot be told apart.
 */
package com.gardevik.sdk.client.internal.util;

import java.util.NoSuchElementException;

/**
 * An optional result; a null value gives an empty result.
 */
public final class ClientResult {
    private static final ClientResult EMPTY = new ClientResult(null);
    private final Object result;

    private ClientResult(Object result) {
        this.result = result;
    }

    public static ClientResult ofPath(Object path) {
        // Same as success, so a null path gives EMPTY.
        return success(path);
    }

    public static ClientResult success(Object result) {
        return result == null ? EMPTY : new ClientResult(result);
    }

    public static ClientResult failure() {
        return EMPTY;
    }

    public final boolean isPresent() {
        return this.result != null;
    }

    public final Object getResult() {
        // Throws on the empty result, so check isPresent first.
        if (this.result == null) {
            throw new NoSuchElementException("No result present");
        }
        return this.result;
    }
}
