package com.solsatra.glads;

/**
 * Instances come from this package only. Called when an ad takes the audio focus; forwards to
 * Compat.onAudioFocusGained with no arguments.
 */
public class AudioFocusGainNotifier {
    AudioFocusGainNotifier() {
	}
	
	public void notifyGain() {
        android.support.a.a.Compat.onAudioFocusGained();
    }
}
