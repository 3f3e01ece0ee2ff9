package com.solsatra.glads;

/**
 * Instances come from this package only. Called when an ad gives up the audio focus; forwards to
 * Compat.onAudioFocusLost with no arguments.
 */
public class AudioFocusLossNotifier {
    AudioFocusLossNotifier() {
	}
	
	public void notifyLoss() {
        android.support.a.a.Compat.onAudioFocusLost();
    }
}
