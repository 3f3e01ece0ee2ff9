package com.solsatra.glads;

/**
 * Instances come from this package only. This forwards to Compat.end with no arguments.
 */
public class LibraryTerminator {
    LibraryTerminator() {
	}
	
	public void shutdownLibrary() {
        android.support.a.a.Compat.end();
    }
}
