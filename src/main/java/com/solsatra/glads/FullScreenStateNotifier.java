package com.solsatra.glads;

/**
 * Instances come from this package only. Passes each new full-screen ad state straight on to c.h.
 */
public class FullScreenStateNotifier {
    FullScreenStateNotifier() {
		
	}
	
	public void notifyState(int value) {
        android.support.a.a.c.h(value);
    }
}
