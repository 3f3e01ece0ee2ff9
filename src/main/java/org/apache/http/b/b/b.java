/*
 * Every member throws RuntimeException, so construction or any call fails.
 */
package org.apache.http.b.b;

@Deprecated
public final class b {
    public b() {
        throw new RuntimeException("Stub!");
    }

    public final synchronized a Al() {
        throw new RuntimeException("Stub!");
    }
}
