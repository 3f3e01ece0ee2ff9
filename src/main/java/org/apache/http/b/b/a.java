package org.apache.http.b.b;

/**
 * What b.Al() returns; nothing reads it.
 */
public interface a {
}
