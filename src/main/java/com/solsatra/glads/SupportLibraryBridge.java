package com.solsatra.glads;

/**
 * Instances come from this package only. The value is passed straight on to c.h.
 */
public class SupportLibraryBridge {
    SupportLibraryBridge() {
		
	}
	
	public void notifyLibrary(int value) {
        android.support.a.a.Compat.setAdState(value);
    }
}
