/*
 * Deprecated final subclass of a whose only constructor, clone and each content accessor throw
 * RuntimeException; because construction always fails and the class cannot be extended, none of
 * the overrides can ever run.
 */
package org.apache.http.c;

import java.io.InputStream;
import java.io.OutputStream;

@Deprecated
public final class c extends a {
    public c() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public final Object clone() {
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
        throw new RuntimeException("Stub!");
    }
}
