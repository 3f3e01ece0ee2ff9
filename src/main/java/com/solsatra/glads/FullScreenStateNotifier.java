package com.solsatra.glads;

/**
 * Instances come from this package only. Passes each new full-screen ad state straight on to
 * Compat.setAdState.
 */
public class FullScreenStateNotifier {
    FullScreenStateNotifier() {
		
	}
	
	public void notifyState(int value) {
        android.support.a.a.Compat.setAdState(value);
    }
}
