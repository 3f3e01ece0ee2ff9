package org.apache.http.b;

/**
 * Marker type joined into the managed connection c. Named b_2, as a type org.apache.http.b.b
 * would clash with the package of that name.
 */
public interface b_2 {
}
