package com.google.android.gms.a.d.a;

/**
 * A native ad loader: b loads an ad for a request, nt tells whether a load is running, nu names the
 * mediation adapter of the last ad (null if none).
 */
public interface aj {
    void b(a request);

    boolean nt();

    String nu();
}
