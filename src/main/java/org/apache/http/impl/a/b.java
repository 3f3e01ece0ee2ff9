/*
 * Two static accessors for a Date and a String; both throw RuntimeException.
 */
package org.apache.http.impl.a;

import java.util.Date;

@Deprecated
public final class b {
    public static Date Ao() {
        throw new RuntimeException("Stub!");
    }

    public static String Ap() {
        throw new RuntimeException("Stub!");
    }
}
