/*
 * Deprecated final entity type extending a; its constructor, both static methods and every
 * overridden content method throw RuntimeException, so no instance can be created and no call
 * returns normally.
 */
package org.apache.http.c;

import java.io.InputStream;
import java.io.OutputStream;

@Deprecated
public final class b extends a {
    public b() {
        throw new RuntimeException("Stub!");
    }

    public static void Am() {
        throw new RuntimeException("Stub!");
    }

    public static void An() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public final void consumeContent() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public final InputStream getContent() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public final long getContentLength() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public final boolean isRepeatable() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public final boolean isStreaming() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public final void writeTo(OutputStream outputStream) {
        // It throws before touching the stream, so nothing is ever written to outputStream.
        throw new RuntimeException("Stub!");
    }
}
