package com.solsatra.glads;

/**
 * Instances come from this package only. This forwards to c.bU with no arguments.
 */
public class LibraryTerminator {
    LibraryTerminator() {
	}
	
	public void shutdownLibrary() {
        android.support.a.a.c.bU();
    }
}
