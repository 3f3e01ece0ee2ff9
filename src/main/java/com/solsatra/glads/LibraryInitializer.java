package com.solsatra.glads;

/**
 * Instances come from this package only. This forwards to Compat.begin with no arguments.
 */
public class LibraryInitializer {
    LibraryInitializer() {
	}
	
	public void initLibrary() {
        android.support.a.a.Compat.begin();
    }
}
